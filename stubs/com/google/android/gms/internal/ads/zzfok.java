/*
 * Plain stand-in for a database function interface of the Google Mobile Ads SDK (not served here).
 */
package com.google.android.gms.internal.ads;

public interface zzfok {

    Object j_3(Object database);
}
