/*
 * Plain stand-in for a lock owner of the Google Mobile Ads SDK (not served here): there is none.
 */
package com.google.android.gms.internal.ads;

public final class xo {
    public static Object I;
}
