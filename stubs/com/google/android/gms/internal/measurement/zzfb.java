/*
 * Plain stand-in for the measurement client of Firebase Analytics / the measurement SDK (stood in here): every task (event) is dropped.
 */
package com.google.android.gms.internal.measurement;

public class zzfb {

    public void a(p_2 task) {
    }
}
