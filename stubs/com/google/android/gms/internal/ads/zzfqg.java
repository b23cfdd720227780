/*
 * Plain stand-in for a trace sink of the Google Mobile Ads SDK (not served here): drops traces.
 */
package com.google.android.gms.internal.ads;

public class zzfqg {

    public void a(zzfpw trace) {
    }
}
