/*
 * Plain stand-in for a session context of the Google Mobile Ads SDK (not served here).
 */
package com.google.android.gms.internal.ads;

import android.webkit.WebView;

public final class zzfuw {

    public zzfuw(zzfuy partner, WebView webView) {
    }
}
