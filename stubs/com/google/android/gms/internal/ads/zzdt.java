/*
 * Plain stand-in for a listener iteration-finished interface of the Google Mobile Ads SDK (not served here).
 */
package com.google.android.gms.internal.ads;

public interface zzdt {

    void b(Object listener, zzs flags);
}
