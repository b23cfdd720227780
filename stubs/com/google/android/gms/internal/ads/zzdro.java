/*
 * Plain stand-in for a JS message bridge owner of the Google Mobile Ads SDK (not served here): messages (b.d) go nowhere.
 */
package com.google.android.gms.internal.ads;

import java.util.Map;

public class zzdro {
    public final Bridge b = new Bridge();

    public static final class Bridge {
        public void d(Map message) {
        }
    }
}
