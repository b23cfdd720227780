/*
 * Plain stand-in for a display tracker of the Google Mobile Ads SDK (not served here): does nothing.
 */
package com.google.android.gms.internal.ads;

import android.view.View;

public class zzdpo {

    public void n(View view, zzeln value) {
    }
}
