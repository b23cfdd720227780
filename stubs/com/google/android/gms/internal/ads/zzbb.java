/*
 * Plain stand-in for an event payload type of the Google Mobile Ads SDK (not served here).
 */
package com.google.android.gms.internal.ads;

public final class zzbb {
}
