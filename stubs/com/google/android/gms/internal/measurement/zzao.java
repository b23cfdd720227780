/*
 * Plain stand-in for a value type of Firebase Analytics / the measurement SDK (stood in here).
 */
package com.google.android.gms.internal.measurement;

public final class zzao {
}
