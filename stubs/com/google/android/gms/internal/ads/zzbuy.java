/*
 * Plain stand-in for the adapter creator of the Google Mobile Ads SDK (not served here).
 */
package com.google.android.gms.internal.ads;

public final class zzbuy {
}
