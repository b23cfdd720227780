/*
 * Plain stand-in for a stream extractor of the Google Mobile Ads SDK (not served here): its payload readers by id (g).
 */
package com.google.android.gms.internal.ads;

import android.util.SparseArray;

public class zzard {
    public final SparseArray g = new SparseArray();
}
