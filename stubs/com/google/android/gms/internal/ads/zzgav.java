/*
 * Plain stand-in for the ad-quality map builder of the Google Mobile Ads SDK (not served here).
 */
package com.google.android.gms.internal.ads;

public final class zzgav extends zzidy {
}
