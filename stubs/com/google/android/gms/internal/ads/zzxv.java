/*
 * Plain stand-in for a media source event listener of the Google Mobile Ads SDK (not served here): does nothing.
 */
package com.google.android.gms.internal.ads;

public class zzxv {

    public void l(int windowIndex, Object mediaPeriod, zzxg event) {
    }
}
