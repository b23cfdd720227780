/*
 * Plain stand-in for an owner type of the Google Mobile Ads SDK (not served here).
 */
package com.google.android.gms.internal.ads;

public final class zzeii {
}
