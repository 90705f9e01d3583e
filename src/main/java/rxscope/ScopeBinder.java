package rxscope;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * Ends a subscription when its owner reaches the matching end of its lifecycle.
 */
public final class ScopeBinder {
    private ScopeBinder() {
    }

    /**
     * Disposal happens at the event opposite the owner's state when subscribing, e.g. subscribed
     * while resumed, disposed at pause.
     */
    public static <T> AutoDisposeConverter<T> bind(LifecycleOwner owner) {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner));
    }
}
