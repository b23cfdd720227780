/*
 * Plain stand-in for the parcel helper of the Google Mobile Ads SDK (not served here): writes nothing.
 */
package com.google.android.gms.internal.ads;

import android.os.Parcel;

public final class zzbeg {

    public static void c(Parcel parcel, Object value) {
    }
}
