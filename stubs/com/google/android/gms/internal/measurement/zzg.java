/*
 * Plain stand-in for a scope of Firebase Analytics / the measurement SDK (stood in here): c() gives a copy, f(name, value) keeps nothing, d holds the marks.
 */
package com.google.android.gms.internal.measurement;

import java.util.HashMap;
import java.util.Map;

public class zzg {
    public final Map d = new HashMap();

    public zzg c() {
        zzg copy = new zzg();
        copy.d.putAll(this.d);
        return copy;
    }

    public void f(String name, zzao value) {
    }
}
