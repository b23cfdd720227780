/*
 * Plain stand-in for a loader of the Google Mobile Ads SDK (not served here): its executor (a).
 */
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

public class zzcyi {
    public Executor a;
}
