/*
 * Plain stand-in for a player listener of the Google Mobile Ads SDK (not served here): does nothing.
 */
package com.google.android.gms.internal.ads;

public class zznp {

    public void h(zzbb event, zzno wrapper) {
    }
}
