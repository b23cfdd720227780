/*
 * Plain stand-in for a callback interface of the Google Mobile Ads SDK (not served here).
 */
package com.google.android.gms.internal.ads;

public interface zzfoq {

    void a();
}
