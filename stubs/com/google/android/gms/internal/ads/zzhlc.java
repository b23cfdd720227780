/*
 * Plain stand-in for a default-instance holder of the Google Mobile Ads SDK (not served here): there is no default instance.
 */
package com.google.android.gms.internal.ads;

public final class zzhlc {
    public static Instance b;

    public static final class Instance {
        public Object primary;
        public Object secondary;
    }
}
