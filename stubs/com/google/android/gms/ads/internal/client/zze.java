/*
 * Plain stand-in for the internal error parcel of the Google Mobile Ads SDK (not served here): code (x) and message (y).
 */
package com.google.android.gms.ads.internal.client;

public final class zze {
    public final int x;
    public final String y;

    public zze(int code, String message) {
        this.x = code;
        this.y = message;
    }
}
