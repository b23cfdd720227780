/*
 * Plain stand-in for a bit reader of the Google Mobile Ads SDK (not served here): it reads zeros.
 */
package com.google.android.gms.internal.ads;

public final class zzes {
    public byte[] a;

    public zzes(int length, byte[] data) {
        this.a = data;
    }

    public void d(int position) {
    }

    public int h(int bits) {
        return 0;
    }

    public void f(int bits) {
    }
}
