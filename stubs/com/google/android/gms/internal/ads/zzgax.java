/*
 * Plain stand-in for the query-id to ad-quality map of the Google Mobile Ads SDK (not served here): x() gives a builder over a copy, F() and I() the map.
 */
package com.google.android.gms.internal.ads;

import java.util.HashMap;
import java.util.Map;

public final class zzgax {
    private final Map map = new HashMap();

    public zzgav x() {
        zzgax copy = new zzgax();
        copy.map.putAll(this.map);
        zzgav builder = new zzgav();
        builder.y = copy;
        return builder;
    }

    public Map F() {
        return this.map;
    }

    public Map I() {
        return this.map;
    }
}
