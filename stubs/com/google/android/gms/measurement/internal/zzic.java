/*
 * Plain stand-in for the measurement core of Firebase Analytics / the measurement SDK (stood in here): its logger (F).
 */
package com.google.android.gms.measurement.internal;

public class zzic {
    public zzgu F;

    /** Checks that the component is set up: nothing to check. */
    public static void l(zzgu component) {
    }
}
