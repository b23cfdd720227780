/*
 * Plain stand-in for the event-interceptor binder of Firebase Analytics / the measurement SDK (stood in here): calls do nothing.
 */
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.RemoteException;

public class zzda {

    public void z1(long timestamp, Bundle params, String origin, String name) throws RemoteException {
    }
}
