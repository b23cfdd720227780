/*
 * Plain stand-in for a result holder of the Google Mobile Ads SDK (not served here): its futures (a).
 */
package com.google.android.gms.internal.ads;

import futures.ListenableResult;
import java.util.List;

public class zzcyb {
    public List<ListenableResult> a;
}
