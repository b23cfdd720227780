package com.google.android.gms.internal.ads;

/** Holder of a rendered reflow page: y its width in pixels, C its Bitmap, D the page Size. */
public final class c4_2 {

    public final int y;
    public final Object C;
    public final Object D;

    public c4_2(int y, Object C, Object D) {
        this.y = y;
        this.C = C;
        this.D = D;
    }
}
