/*
 * Plain stand-in for a future function of the Google Mobile Ads SDK (not served here).
 */
package com.google.android.gms.internal.ads;

public final class c7_2 {

    public c7_2(int kind, Object target) {
    }
}
