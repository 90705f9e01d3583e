package coroutine;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Kotlin's coroutine intrinsics for Java callers.
 */
public class SuspendIntrinsics {
    /**
     * Returns the shared marker a suspend call yields when it suspends.
     */
    public static final Object getCOROUTINE_SUSPENDED() {
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
