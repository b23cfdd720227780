/*
 * Plain stand-in for a holder of the Google Mobile Ads SDK (not served here).
 */
package com.google.android.gms.internal.ads;

public class zzelv {
    public Object b;
}
