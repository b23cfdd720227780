/*
 * Plain stand-in for NativeAd of the Google Mobile Ads SDK (not served here).
 */
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {

    public interface OnNativeAdLoadedListener {
    }
}
