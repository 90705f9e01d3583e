package coroutine;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.intrinsics.IntrinsicsKt__IntrinsicsJvmKt;

/**
 * Base class supplies the Kotlin intrinsics this subclass reuses.
 */
public class SuspendIntrinsics extends IntrinsicsKt__IntrinsicsJvmKt {
    /**
     * Returns the shared marker a suspend call yields when it suspends.
     */
    public static final Object getCOROUTINE_SUSPENDED() {
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
