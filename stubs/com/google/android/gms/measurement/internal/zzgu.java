/*
 * Plain stand-in for the logger of Firebase Analytics / the measurement SDK (stood in here): messages (I.b) are dropped.
 */
package com.google.android.gms.measurement.internal;

public class zzgu {
    public final Level I = new Level();

    public static final class Level {
        public void b(Object value, String message) {
        }
    }
}
