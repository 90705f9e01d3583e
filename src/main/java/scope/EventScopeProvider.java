package scope;

import com.uber.autodispose.lifecycle.CorrespondingEventsFunction;
import com.uber.autodispose.lifecycle.LifecycleScopeProvider;

import io.reactivex.CompletableSource;
import io.reactivex.Observable;

/**
 * AutoDispose's LifecycleScopeProvider under the names its implementers use.
 */
public interface EventScopeProvider<E> extends LifecycleScopeProvider<E> {
    Observable<E> lifecycleEvents();

    CorrespondingEventsFunction<E> getAutoDisposeScope();

    E currentEvent();

    CompletableSource getCompletionScope();

    @Override
    default Observable<E> lifecycle() {
        return lifecycleEvents();
    }

    @Override
    default CorrespondingEventsFunction<E> correspondingEvents() {
        return getAutoDisposeScope();
    }

    @Override
    default E peekLifecycle() {
        return currentEvent();
    }

    @Override
    default CompletableSource requestScope() {
        return getCompletionScope();
    }
}
