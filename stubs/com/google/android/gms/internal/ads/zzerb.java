/*
 * Plain stand-in for a listener owner of the Google Mobile Ads SDK (not served here): listeners (c.X3) are not registered.
 */
package com.google.android.gms.internal.ads;

public class zzerb {
    public final Listeners c = new Listeners();

    public static final class Listeners {
        public void X3(zzbjg listener) {
        }
    }
}
