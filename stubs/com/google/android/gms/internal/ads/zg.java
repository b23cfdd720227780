/*
 * Plain stand-in for a session-context supplier interface of the Google Mobile Ads SDK (not served here).
 */
package com.google.android.gms.internal.ads;

public interface zg {

    Object a_4();
}
