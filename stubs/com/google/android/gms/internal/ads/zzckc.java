/*
 * Plain stand-in for a class of the Google Mobile Ads SDK (not served here) read for its initialization.
 */
package com.google.android.gms.internal.ads;

public final class zzckc {
    public static int W;
}
