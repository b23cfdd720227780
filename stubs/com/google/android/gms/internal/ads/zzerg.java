/*
 * Plain stand-in for a listener owner of the Google Mobile Ads SDK (not served here): listeners (a.X3) are not registered.
 */
package com.google.android.gms.internal.ads;

public class zzerg {
    public final Listeners a = new Listeners();

    public static final class Listeners {
        public void X3(zzbjg listener) {
        }
    }
}
