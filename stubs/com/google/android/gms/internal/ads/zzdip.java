/*
 * Plain stand-in for an event dispatcher of the Google Mobile Ads SDK (not served here): dispatches nothing.
 */
package com.google.android.gms.internal.ads;

public class zzdip {

    public void e0(zzdio event) {
    }
}
