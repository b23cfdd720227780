/*
 * Plain stand-in for a task of the Google Mobile Ads SDK (not served here).
 */
package com.google.android.gms.internal.ads;

public class zzfor {
    public Object x;
    public Object y;
}
