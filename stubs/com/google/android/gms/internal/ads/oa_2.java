/*
 * Plain stand-in for a component of the Google Mobile Ads SDK (not served here): its providers.
 */
package com.google.android.gms.internal.ads;

public class oa_2 {
    public zzimt L0;
    public zzimt M0;
    public zzimt d;
    public zzimt K;
    public zzimt j;
    public zzimt L;
    public zzimt o;
}
