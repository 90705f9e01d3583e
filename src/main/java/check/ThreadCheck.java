package check;

import function.ThrowingBooleanSupplier;
import io.reactivex.exceptions.Exceptions;

public final class ThreadCheck {
    private ThreadCheck() {
    }

    /**
     * The supplier's answer; what it throws is thrown on unchecked.
     */
    public static boolean check(ThrowingBooleanSupplier supplier) {
        try {
            return supplier.getAsBoolean();
        } catch (Exception e) {
            throw Exceptions.propagate(e);
        }
    }
}
