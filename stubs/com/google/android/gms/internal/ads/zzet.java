/*
 * Plain stand-in for a byte reader of the Google Mobile Ads SDK (not served here): it is empty.
 */
package com.google.android.gms.internal.ads;

public class zzet {

    public int K() {
        return 0;
    }

    public void G(int count) {
    }

    public int B() {
        return 0;
    }

    public void H(byte[] buffer, int offset, int length) {
    }
}
