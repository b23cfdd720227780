/*
 * Plain stand-in for a listener event interface of the Google Mobile Ads SDK (not served here).
 */
package com.google.android.gms.internal.ads;

public interface zzdio {

    void j(Object listener);
}
