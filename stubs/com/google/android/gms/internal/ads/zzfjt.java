/*
 * Plain stand-in for a provider of the Google Mobile Ads SDK (not served here).
 */
package com.google.android.gms.internal.ads;

public final class zzfjt {

    public zzfjt(zzimv context, zzimt d, zzimt k, zzfhz combined, zzimt wrapped, zzimt fallback) {
    }
}
