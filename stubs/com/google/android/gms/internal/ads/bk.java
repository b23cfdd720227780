/*
 * Plain stand-in for a listener event of the Google Mobile Ads SDK (not served here): it does nothing.
 */
package com.google.android.gms.internal.ads;

public final class bk implements zzdio {

    public bk(Object target, int kind) {
    }

    @Override
    public void j(Object listener) {
    }
}
