/*
 * Plain stand-in for the flag registry of the Google Mobile Ads SDK (not served here): every flag reads off.
 */
package com.google.android.gms.ads.internal.client;

import com.google.android.gms.internal.ads.k6_2;

public final class zzba {
    public static final zzba e = new zzba();

    public final Flags c = new Flags();

    public static final class Flags {
        /** The flag's value: off. */
        public Object a(k6_2 flag) {
            return Boolean.FALSE;
        }
    }
}
