/*
 * Plain stand-in for a constant holder of the Google Mobile Ads SDK (not served here).
 */
package com.google.android.gms.internal.ads;

public final class gj {
    public static int a;
}
