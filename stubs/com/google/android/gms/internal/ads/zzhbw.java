/*
 * Plain stand-in for the future helpers of the Google Mobile Ads SDK (not served here): nothing is chained, each gives back its input future.
 */
package com.google.android.gms.internal.ads;

import futures.ListenableResult;
import java.util.concurrent.Executor;

public final class zzhbw {

    public static ListenableResult f(ListenableResult future, Class exceptionType, Object fallback, Executor executor) {
        return future;
    }

    public static ListenableResult h(ListenableResult future, Object function, Executor executor) {
        return future;
    }
}
