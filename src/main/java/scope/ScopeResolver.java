package scope;

import com.uber.autodispose.lifecycle.LifecycleScopes;

import io.reactivex.CompletableSource;

public final class ScopeResolver {
    private ScopeResolver() {
    }

    /**
     * Completes when the provider reaches the end event matching its current one.
     */
    public static <E> CompletableSource resolveScope(EventScopeProvider<E> provider) {
        return LifecycleScopes.resolveScopeFromLifecycle(provider);
    }
}
