/*
 * Plain stand-in for an analytics event wrapper of the Google Mobile Ads SDK (not served here).
 */
package com.google.android.gms.internal.ads;

public final class zzno {

    public zzno(zzs flags, Object state) {
    }
}
