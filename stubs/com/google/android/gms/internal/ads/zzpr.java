/*
 * Plain stand-in for a player of the Google Mobile Ads SDK (not served here): its state (e).
 */
package com.google.android.gms.internal.ads;

public class zzpr {
    public Object e;
}
