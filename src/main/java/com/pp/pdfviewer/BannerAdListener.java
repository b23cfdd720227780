package com.pp.pdfviewer;

import com.google.android.gms.ads.AdListener;

/**
 * The viewer's banner listener: once an ad has loaded, the PDF area is laid out above it.
 */
public final class BannerAdListener extends AdListener {
    public final PDFViewerActivity activity;

    public BannerAdListener(PDFViewerActivity activity) {
        this.activity = activity;
    }

    public void onAdLoaded() {
        activity.adShown = true;
        activity.updateAdLayout();
    }
}
