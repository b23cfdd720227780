/*
 * Plain stand-in for a source type of the Google Mobile Ads SDK (not served here).
 */
package com.google.android.gms.internal.ads;

public final class zzdde {
}
