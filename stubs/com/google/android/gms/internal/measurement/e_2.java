/*
 * Plain stand-in for a function interface of Firebase Analytics / the measurement SDK (stood in here).
 */
package com.google.android.gms.internal.measurement;

public interface e_2 {

    zzg e(zzao value);
}
