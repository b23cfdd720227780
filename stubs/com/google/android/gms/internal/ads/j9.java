/*
 * Plain stand-in for a caching data source of the Google Mobile Ads SDK (not served here).
 */
package com.google.android.gms.internal.ads;

public final class j9 implements zzhp {

    public j9(zzhp upstream, long length, zzhp cache) {
    }
}
