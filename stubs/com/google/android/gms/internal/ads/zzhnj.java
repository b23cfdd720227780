/*
 * Plain stand-in for a combiner of the Google Mobile Ads SDK (not served here): it gives nothing.
 */
package com.google.android.gms.internal.ads;

public class zzhnj {

    public Object a(Object first, Object second) {
        return null;
    }
}
