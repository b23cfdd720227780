/*
 * Plain stand-in for a service type of Firebase Analytics / the measurement SDK (stood in here).
 */
package com.google.android.gms.measurement.internal;

public final class zzoc {
}
