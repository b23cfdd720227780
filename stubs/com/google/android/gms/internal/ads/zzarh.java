/*
 * Plain stand-in for a track-id type of the Google Mobile Ads SDK (not served here).
 */
package com.google.android.gms.internal.ads;

public final class zzarh {
}
