/*
 * Plain stand-in for a task owner of the Google Mobile Ads SDK (not served here): its dispatcher (f.c) dispatches nothing.
 */
package com.google.android.gms.internal.ads;

public class zzfpb {
    public final Owner f = new Owner();

    public static final class Owner {
        public final zzdip c = new zzdip();
    }
}
