/*
 * Plain stand-in for the utilities of the Google Mobile Ads SDK (not served here): there is no offline-ping sender.
 */
package com.google.android.gms.ads.internal.util;

import android.content.Context;

public final class zzs {

    public static zzbo b(Context context) {
        return null;
    }
}
