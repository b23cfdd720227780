/*
 * Plain stand-in for AdSize of the Google Mobile Ads SDK (not served here): the empty AdView ignores sizes, so a size keeps no dimensions.
 */
package com.google.android.gms.ads;

public final class AdSize {
    /** The fixed size used on wide screens. */
    public static final AdSize i = new AdSize(0, 0);

    /** Inline adaptive flag. */
    public boolean d;
    /** Maximum height in dp. */
    public int e;

    public AdSize(int width, int height) {
    }
}
