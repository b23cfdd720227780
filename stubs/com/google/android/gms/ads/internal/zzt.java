/*
 * Plain stand-in for the service locator of the Google Mobile Ads SDK (not served here): utilities (c) and exception reporter (h), which reports nothing.
 */
package com.google.android.gms.ads.internal;

public final class zzt {
    public static final zzt C = new zzt();

    public final com.google.android.gms.ads.internal.util.zzs c = new com.google.android.gms.ads.internal.util.zzs();
    public final Reporter h = new Reporter();

    public static final class Reporter {
        public void e(String message, Throwable error) {
        }
    }
}
