/*
 * Plain stand-in for an exception of the Google Mobile Ads SDK (not served here).
 */
package com.google.android.gms.internal.ads;

public final class zzdnn extends Exception {

    public zzdnn(Throwable cause) {
        super(cause);
    }
}
