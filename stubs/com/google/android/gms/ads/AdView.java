/*
 * Plain stand-in for AdView of the Google Mobile Ads SDK (not served here): a plain empty view.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class AdView extends BaseAdView {

    public AdView(Context context) {
        super(context);
    }
}
