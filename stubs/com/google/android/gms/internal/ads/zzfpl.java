/*
 * Plain stand-in for a task listener of the Google Mobile Ads SDK (not served here): does nothing.
 */
package com.google.android.gms.internal.ads;

public class zzfpl {

    public void q(zzfpe task, Object value, Throwable error) {
    }
}
