/*
 * Plain stand-in for a lazy provider of the Google Mobile Ads SDK (not served here): it provides nothing.
 */
package com.google.android.gms.internal.ads;

public final class zzimt {

    public static zzimt a(Object provider) {
        return new zzimt();
    }

    public Object b() {
        return null;
    }
}
