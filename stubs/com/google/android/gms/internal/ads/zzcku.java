/*
 * Plain stand-in for the ad web view of the Google Mobile Ads SDK (not served here): handlers are not registered.
 */
package com.google.android.gms.internal.ads;

public class zzcku {

    public void n0(String name, zzbpq handler) {
    }

    public void v0(String name, zzbpq handler) {
    }
}
