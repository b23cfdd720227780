/*
 * Plain stand-in for the offline-ping store of the Google Mobile Ads SDK (not served here): its context (x).
 */
package com.google.android.gms.internal.ads;

import android.content.Context;

public class zzekg {
    public Context x;
}
