/*
 * Plain stand-in for an interface of Firebase Analytics / the measurement SDK (stood in here).
 */
package com.google.android.gms.internal.measurement;

public interface zzo {
}
