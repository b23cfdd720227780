/*
 * Plain stand-in for a callback of the Google Mobile Ads SDK (not served here): does nothing.
 */
package com.google.android.gms.internal.ads;

public class zzcga {

    public void j(Object value) {
    }
}
