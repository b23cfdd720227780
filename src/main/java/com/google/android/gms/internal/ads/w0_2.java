package com.google.android.gms.internal.ads;

/**
 * Kind 4: the first visible position of a list and the top offset of its view, as saved by
 * FileUtils.getScrollPosition.
 */
public final class w0_2 {
    public final int b;
    public final int c;
    public final int kind;

    public w0_2(int position, int offset, int kind) {
        this.b = position;
        this.c = offset;
        this.kind = kind;
    }
}
