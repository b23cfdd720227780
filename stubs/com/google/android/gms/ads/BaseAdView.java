/*
 * Plain stand-in for BaseAdView of the Google Mobile Ads SDK (not served here): a plain empty view that loads no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class BaseAdView extends FrameLayout {

    protected BaseAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /** Load request: no ad is loaded. */
    public void a(AdRequest adRequest) {
    }

    public void setAdListener(AdListener adListener) {
    }
}
