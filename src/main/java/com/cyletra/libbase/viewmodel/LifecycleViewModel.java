/*
 * Turns a ViewModel's lifetime into an AutoDispose scope. A BehaviorSubject begins at CREATED,
 * onCleared pushes CLEARED, and LIFECYCLE_SCOPE maps a binding made at CREATED to end at CLEARED.
 * AutoDispose reads peekLifecycle when a stream binds, passes that value to correspondingEvents,
 * and then waits on lifecycle() for the end event. So streams bound while the model is alive are
 * disposed once onCleared runs.
 */
package com.cyletra.libbase.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.uber.autodispose.OutsideScopeException;
import com.uber.autodispose.lifecycle.CorrespondingEventsFunction;
import com.uber.autodispose.lifecycle.LifecycleEndedException;
import com.uber.autodispose.lifecycle.LifecycleScopeProvider;

import io.reactivex.subjects.BehaviorSubject;

import io.reactivex.Observable;

public abstract class LifecycleViewModel extends AndroidViewModel implements LifecycleScopeProvider<ViewModelLifecycleEvent> {
    // A CREATED view model ends at CLEARED; binding after it was cleared fails.
    public static final CorrespondingEventsFunction<ViewModelLifecycleEvent> LIFECYCLE_SCOPE =
            event -> checkLifecycleEvent(event);

    /**
     * Any event other than CREATED, which here can only be CLEARED, means the scope is already
     * over, so this throws instead of returning an end event.
     */
    @NonNull
    public static ViewModelLifecycleEvent checkLifecycleEvent(@NonNull ViewModelLifecycleEvent event)
            throws OutsideScopeException {
        if (event != ViewModelLifecycleEvent.CREATED) {
            throw new LifecycleEndedException("Cannot bind to viewModel lifecycle after cleared.");
        }
        return ViewModelLifecycleEvent.CLEARED;
    }


    /**
     * Starts at CREATED and, as a BehaviorSubject, replays the latest state to new subscribers and
     * to peekLifecycle.
     */
    public BehaviorSubject<ViewModelLifecycleEvent> lifecycleSubject = BehaviorSubject.createDefault(
            ViewModelLifecycleEvent.CREATED);


    public LifecycleViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public Observable<ViewModelLifecycleEvent> lifecycle() {
        // hide() returns a view that cannot be cast back to the subject. Callers can therefore
        // watch events but not push them.
        return lifecycleSubject.hide();
    }

    @Override
    public CorrespondingEventsFunction<ViewModelLifecycleEvent> correspondingEvents() {
        return LIFECYCLE_SCOPE;
    }

    @Override
    public ViewModelLifecycleEvent peekLifecycle() {
        // Gives AutoDispose the current state at bind time: CREATED until onCleared, CLEARED
        // afterwards.
        return lifecycleSubject.getValue();
    }

    @Override
    public void onCleared() {
        // A subclass that overrides onCleared without calling this version never emits CLEARED.
        // Streams bound to this scope then stay subscribed.
        lifecycleSubject.onNext(ViewModelLifecycleEvent.CLEARED);
        super.onCleared();
    }
}
