/*
 * Plain stand-in for the initialization callback of the Google Mobile Ads SDK (not served here).
 */
package com.google.android.gms.internal.ads;

public final class mf {

    public mf(int kind, Object target) {
    }
}
