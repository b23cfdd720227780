/*
 * Plain stand-in for the flags of the Google Mobile Ads SDK (not served here): every flag reads off, and loading them does nothing.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class zzbiq {
    public static final k6_2 qc = new k6_2();
    public static final k6_2 Kc = new k6_2();
    public static final k6_2 j6 = new k6_2();

    public static void a(Context context) {
    }
}
