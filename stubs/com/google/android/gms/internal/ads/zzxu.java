/*
 * Plain stand-in for an event dispatcher state of the Google Mobile Ads SDK (not served here): its media period (a).
 */
package com.google.android.gms.internal.ads;

public class zzxu {
    public Object a;
}
