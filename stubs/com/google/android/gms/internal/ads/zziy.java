/*
 * Plain stand-in for a filter map builder of the Google Mobile Ads SDK (not served here): a copy of the source's map (a).
 */
package com.google.android.gms.internal.ads;

import java.util.HashMap;
import java.util.Map;

public final class zziy {
    public final Map a;

    public zziy(zziz source) {
        this.a = new HashMap(source.a);
    }
}
