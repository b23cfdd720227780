/*
 * Plain stand-in for the immediate-future holder of the Google Mobile Ads SDK (not served here).
 */
package com.google.android.gms.internal.ads;

import futures.ListenableResult;

public final class st {
    public static final ListenableResult y = new ListenableResult();
}
