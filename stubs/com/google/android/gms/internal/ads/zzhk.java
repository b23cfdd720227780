/*
 * Plain stand-in for a byte-array data source of the Google Mobile Ads SDK (not served here).
 */
package com.google.android.gms.internal.ads;

public final class zzhk implements zzhp {

    public zzhk(byte[] data) {
    }
}
