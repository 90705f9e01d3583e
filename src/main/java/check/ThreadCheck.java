package check;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.BooleanSupplier;

public final class ThreadCheck {
    private ThreadCheck() {
    }

    /**
     * The supplier's answer; what it throws is thrown on unchecked.
     */
    public static boolean check(BooleanSupplier supplier) {
        try {
            return supplier.getAsBoolean();
        } catch (Exception e) {
            throw Exceptions.propagate(e);
        }
    }
}
