/*
 * Plain stand-in for AdFormat of the Google Mobile Ads SDK (not served here).
 */
package com.google.android.gms.ads;

public enum AdFormat {
    INTERSTITIAL,
    REWARDED,
    APP_OPEN_AD
}
