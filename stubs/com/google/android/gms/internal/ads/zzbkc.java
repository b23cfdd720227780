/*
 * Plain stand-in for a flag of the Google Mobile Ads SDK (not served here): it holds its default value.
 */
package com.google.android.gms.internal.ads;

public final class zzbkc {
    /** The search endpoint path: none. */
    public static final zzbkc d = new zzbkc("");

    private final Object value;

    public zzbkc(Object value) {
        this.value = value;
    }

    public Object c() {
        return this.value;
    }
}
