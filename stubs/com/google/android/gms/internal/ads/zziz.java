/*
 * Plain stand-in for a filter map of the Google Mobile Ads SDK (not served here) (a); b has no filters.
 */
package com.google.android.gms.internal.ads;

import java.util.HashMap;
import java.util.Map;

public final class zziz {
    public static final zziz b = new zziz(new HashMap());

    public final Map a;

    public zziz(Map filters) {
        this.a = filters;
    }
}
