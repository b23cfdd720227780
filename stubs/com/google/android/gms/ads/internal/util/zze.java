/*
 * Plain stand-in for the logger of the Google Mobile Ads SDK (not served here): messages are dropped.
 */
package com.google.android.gms.ads.internal.util;

public final class zze {

    public static void l(String message, Throwable error) {
    }
}
