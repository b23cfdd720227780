/*
 * Plain stand-in for the search-ad request parameters of the Google Mobile Ads SDK (not served here): query (D), publisher id (y), map version (F), extras (C, a TreeMap).
 */
package com.google.android.gms.internal.ads;

public class za_2 {
    public Object D;
    public Object y;
    public Object F;
    public Object C;
}
