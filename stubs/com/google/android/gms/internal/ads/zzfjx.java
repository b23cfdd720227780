/*
 * Plain stand-in for a provider of the Google Mobile Ads SDK (not served here).
 */
package com.google.android.gms.internal.ads;

public final class zzfjx {

    public zzfjx(zzimv adUnit, zzimt built, zzimv context, zzimt wrapped, zzimt fallback, zzimt j, zzimt l, zzimt o) {
    }
}
