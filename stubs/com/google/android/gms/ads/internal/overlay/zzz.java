/*
 * Plain stand-in for the overlay state of the Google Mobile Ads SDK (not served here): events go nowhere.
 */
package com.google.android.gms.ads.internal.overlay;

import java.util.Map;

public class zzz {
    public String a;
    public String b;
    public boolean e;

    public void d(String event, Map<String, String> params) {
    }
}
