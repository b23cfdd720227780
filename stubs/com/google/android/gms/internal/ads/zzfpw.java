/*
 * Plain stand-in for a trace of the Google Mobile Ads SDK (not served here): records nothing.
 */
package com.google.android.gms.internal.ads;

public class zzfpw {

    public void k(Throwable error) {
    }

    public void T(boolean success) {
    }
}
