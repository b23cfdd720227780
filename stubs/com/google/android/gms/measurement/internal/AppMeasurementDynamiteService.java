/*
 * Plain stand-in for AppMeasurementDynamiteService of Firebase Analytics / the measurement SDK (stood in here): its core (x), never made.
 */
package com.google.android.gms.measurement.internal;

public class AppMeasurementDynamiteService {
    public zzic x;
}
