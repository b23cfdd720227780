/*
 * Plain stand-in for the data source factory interface of the Google Mobile Ads SDK (not served here).
 */
package com.google.android.gms.internal.ads;

public interface zzho {

    zzhp a_4();
}
