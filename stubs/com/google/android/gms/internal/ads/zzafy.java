/*
 * Plain stand-in for an extractor type of the Google Mobile Ads SDK (not served here).
 */
package com.google.android.gms.internal.ads;

public interface zzafy {
}
