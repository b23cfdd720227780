/*
 * Plain stand-in for the overlay event listener interface of the Google Mobile Ads SDK (not served here).
 */
package com.google.android.gms.internal.ads;

public interface zzgrw {

    void e(zzgrv event);
}
