/*
 * Plain stand-in for the executors of the Google Mobile Ads SDK (not served here): f runs each task on the calling thread.
 */
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

public final class zzcfr {
    public static final Executor f = Runnable::run;
}
