/*
 * Plain stand-in for the app-open preload manager of the Google Mobile Ads SDK (not served here): preloads nothing.
 */
package com.google.android.gms.ads.internal.client;

import android.content.Context;
import com.google.android.gms.ads.AdFormat;

public final class zzel {

    public zzel(Context context, AdFormat format) {
    }
}
