/*
 * Plain stand-in for the executors of the Google Mobile Ads SDK (not served here): they run each task on the calling thread.
 */
package com.google.android.gms.ads.internal.util.client;

import java.util.concurrent.Executor;

public final class zzb {
    public static final Executor a = Runnable::run;
    public static final Executor b = Runnable::run;
}
