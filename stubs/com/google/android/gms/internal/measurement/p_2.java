/*
 * Plain stand-in for the log-event task of Firebase Analytics / the measurement SDK (stood in here).
 */
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public final class p_2 {

    public p_2(zzfb client, String origin, String name, Bundle params, boolean flag) {
    }
}
