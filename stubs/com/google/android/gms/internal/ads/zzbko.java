/*
 * Plain stand-in for the initialization flags of the Google Mobile Ads SDK (not served here): both off.
 */
package com.google.android.gms.internal.ads;

public final class zzbko {
    public static final zzbkc a = new zzbkc(Boolean.FALSE);
    public static final zzbkc b = new zzbkc(Boolean.FALSE);
}
