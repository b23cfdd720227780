/*
 * Plain stand-in for a function interface of the Google Mobile Ads SDK (not served here).
 */
package com.google.android.gms.internal.ads;

public interface zzhnk {

    Object f(zzhdz source);
}
