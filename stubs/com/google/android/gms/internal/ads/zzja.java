/*
 * Plain stand-in for a filter listener of the Google Mobile Ads SDK (not served here): does nothing.
 */
package com.google.android.gms.internal.ads;

public class zzja {

    public void a() {
    }
}
