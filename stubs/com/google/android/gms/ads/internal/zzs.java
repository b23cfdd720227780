/*
 * Plain stand-in for the search-ad manager of the Google Mobile Ads SDK (not served here): request config (D), web view (E), host URL (h5).
 */
package com.google.android.gms.ads.internal;

import android.webkit.WebView;
import com.google.android.gms.internal.ads.za_2;

public class zzs {
    public za_2 D;
    public WebView E;

    public String h5() {
        return "";
    }
}
