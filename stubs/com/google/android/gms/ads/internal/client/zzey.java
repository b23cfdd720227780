/*
 * Plain stand-in for the rewarded preload manager of the Google Mobile Ads SDK (not served here): preloads nothing.
 */
package com.google.android.gms.ads.internal.client;

import android.content.Context;
import com.google.android.gms.ads.AdFormat;

public final class zzey {

    public zzey(Context context, AdFormat format) {
    }
}
