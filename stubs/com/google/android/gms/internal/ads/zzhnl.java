/*
 * Plain stand-in for a source of the Google Mobile Ads SDK (not served here): it has no value.
 */
package com.google.android.gms.internal.ads;

public class zzhnl {

    public Object b() {
        return null;
    }
}
