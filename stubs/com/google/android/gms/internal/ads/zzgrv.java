/*
 * Plain stand-in for an overlay event of the Google Mobile Ads SDK (not served here): code (a) and session id (b).
 */
package com.google.android.gms.internal.ads;

public class zzgrv {

    public int a() {
        return 0;
    }

    public String b() {
        return null;
    }
}
