/*
 * Plain stand-in for VersionInfoParcel of the Google Mobile Ads SDK (not served here): major (y) and minor (C) version.
 */
package com.google.android.gms.ads.internal.util.client;

public final class VersionInfoParcel {
    public int y;
    public int C;
}
