/*
 * Plain stand-in for a flag (see zzba: every flag reads off) of the Google Mobile Ads SDK (not served here).
 */
package com.google.android.gms.internal.ads;

public final class k6_2 {
}
