package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.AdListener;
import com.pp.pdfviewer.PDFViewerActivity;

/**
 * The viewer's banner listener: once an ad has loaded, the PDF area is laid out above it.
 */
public final class wf extends AdListener {
    public final PDFViewerActivity activity;

    public wf(PDFViewerActivity activity) {
        this.activity = activity;
    }

    public void onAdLoaded() {
        activity.adShown = true;
        activity.updateAdLayout();
    }
}
