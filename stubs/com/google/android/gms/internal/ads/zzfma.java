/*
 * Plain stand-in for the error mapper of the Google Mobile Ads SDK (not served here): every throwable is an internal error (code 0) with its own message.
 */
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.internal.client.zze;

public final class zzfma {

    public static zze a(Throwable error) {
        return new zze(0, error.getMessage());
    }
}
