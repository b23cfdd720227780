package com.google.android.gms.internal.base;

import h2.FixedSizePool;

/** Instance created with a fixed capacity. */
public final class zam extends FixedSizePool {
    /** Capacity passed to the superclass. */
    private static final int DEFAULT_POOL_CAPACITY = 10;

    /**
     * The pool's capacity is fixed at ten when it is constructed.
     */
    public zam() {
        super(DEFAULT_POOL_CAPACITY);
    }
}
