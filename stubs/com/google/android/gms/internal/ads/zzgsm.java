/*
 * Plain stand-in for the lock holder of the Google Mobile Ads SDK (not served here): its mutex (a).
 */
package com.google.android.gms.internal.ads;

import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

public final class zzgsm {
    public final Mutex a = MutexKt.Mutex(false);
}
