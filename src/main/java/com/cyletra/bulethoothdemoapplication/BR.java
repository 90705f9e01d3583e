package com.cyletra.bulethoothdemoapplication;

/**
 * Binding variable ids of the printing screens' bindings.
 */
public class BR {
    public static final int _all = 0;
    public static final int device = 1;
    public static final int printEventViewModel = 2;
    public static final int viewmodel = 3;
}
