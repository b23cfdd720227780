/*
 * Plain stand-in for a message builder of the Google Mobile Ads SDK (not served here): o() copies nothing, q() gives the message in y.
 */
package com.google.android.gms.internal.ads;

public class zzidy {
    public Object y;

    public void o() {
    }

    public Object q() {
        return this.y;
    }
}
