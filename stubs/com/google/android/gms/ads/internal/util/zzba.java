/*
 * Plain stand-in for the (message, code) parcel of the Google Mobile Ads SDK (not served here).
 */
package com.google.android.gms.ads.internal.util;

import android.os.Parcelable;

public final class zzba {
    /** Nothing is ever read back from a parcel. */
    public static final Parcelable.Creator<zzba> CREATOR = null;

    public zzba(String message, int code) {
    }
}
