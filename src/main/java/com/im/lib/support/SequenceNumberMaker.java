package com.im.lib.support;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Local message ids, unique within this run of the app.
 */
public class SequenceNumberMaker {
    private static final SequenceNumberMaker INSTANCE = new SequenceNumberMaker();
    private final AtomicInteger next = new AtomicInteger();

    public static SequenceNumberMaker getInstance() {
        return INSTANCE;
    }

    public int makelocalUniqueMsgId() {
        // The first id is 1; ids start over on each process start and go negative after
        // Integer.MAX_VALUE.
        return next.incrementAndGet();
    }
}
