/*
 * Plain stand-in for an instance provider of the Google Mobile Ads SDK (not served here).
 */
package com.google.android.gms.internal.ads;

public final class zzimv {

    public static zzimv a(Object instance) {
        return new zzimv();
    }

    public static zzimv c(Object instance) {
        return new zzimv();
    }
}
