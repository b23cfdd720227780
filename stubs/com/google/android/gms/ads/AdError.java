/*
 * Plain stand-in for AdError of the Google Mobile Ads SDK (not served here): an error's code (a), message (b) and domain (c).
 */
package com.google.android.gms.ads;

import com.google.android.gms.ads.internal.client.zze;

public class AdError {
    public final int a;
    public final String b;
    public final String c;

    public AdError(int code, String message, String domain) {
        this.a = code;
        this.b = message;
        this.c = domain;
    }

    /** The same error as the SDK's internal error parcel. */
    public final zze a() {
        return new zze(this.a, this.b);
    }
}
