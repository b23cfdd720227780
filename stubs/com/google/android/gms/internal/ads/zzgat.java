/*
 * Plain stand-in for an ad-quality record of the Google Mobile Ads SDK (not served here): it has no query id.
 */
package com.google.android.gms.internal.ads;

public final class zzgat {

    public String H() {
        return "";
    }
}
