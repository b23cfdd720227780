/*
 * Plain stand-in for a data source type of the Google Mobile Ads SDK (not served here).
 */
package com.google.android.gms.internal.ads;

public interface zzhp {
}
