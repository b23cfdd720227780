/*
 * Plain stand-in for a binder proxy of the Google Mobile Ads SDK (not served here): transactions go nowhere.
 */
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.RemoteException;

public class zzcav {

    public Parcel t0() {
        return Parcel.obtain();
    }

    public void x0(Parcel data, int code) throws RemoteException {
    }
}
