/*
 * Plain stand-in for a queued item of the Google Mobile Ads SDK (not served here).
 */
package com.google.android.gms.internal.ads;

public class zzfkf {
    public boolean v0;
}
