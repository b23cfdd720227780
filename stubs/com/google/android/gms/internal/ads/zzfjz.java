/*
 * Plain stand-in for a queued-item supplier interface of the Google Mobile Ads SDK (not served here).
 */
package com.google.android.gms.internal.ads;

public interface zzfjz {

    zzfkf b_4();
}
