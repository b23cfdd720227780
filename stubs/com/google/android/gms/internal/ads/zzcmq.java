/*
 * Plain stand-in for the web-view load listener interface of the Google Mobile Ads SDK (not served here).
 */
package com.google.android.gms.internal.ads;

public interface zzcmq {

    void r(String url, int code, String detail, boolean flag);
}
