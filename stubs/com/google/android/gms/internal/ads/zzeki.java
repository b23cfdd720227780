/*
 * Plain stand-in for an offline-ping record of the Google Mobile Ads SDK (not served here): timestamp (a), query id (b), url (c), event state (d).
 */
package com.google.android.gms.internal.ads;

public class zzeki {
    public long a;
    public String b;
    public String c;
    public int d;
}
