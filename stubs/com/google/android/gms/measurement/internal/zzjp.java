/*
 * Plain stand-in for the event-interceptor interface of Firebase Analytics / the measurement SDK (stood in here).
 */
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

public interface zzjp {

    void c(long timestamp, Bundle params, String origin, String name);
}
