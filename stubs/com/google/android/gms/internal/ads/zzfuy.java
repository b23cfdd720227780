/*
 * Plain stand-in for a partner of the Google Mobile Ads SDK (not served here).
 */
package com.google.android.gms.internal.ads;

public final class zzfuy {

    public zzfuy(String name, String version) {
    }
}
