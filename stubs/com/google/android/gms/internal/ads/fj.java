/*
 * Plain stand-in for a provider of the Google Mobile Ads SDK (not served here).
 */
package com.google.android.gms.internal.ads;

public final class fj {
    public static final fj a = new fj();
}
