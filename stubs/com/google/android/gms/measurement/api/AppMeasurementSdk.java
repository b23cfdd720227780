/*
 * Plain stand-in for AppMeasurementSdk of Firebase Analytics / the measurement SDK (stood in here): its client (a).
 */
package com.google.android.gms.measurement.api;

import com.google.android.gms.internal.measurement.zzfb;

public class AppMeasurementSdk {
    public zzfb a;
}
