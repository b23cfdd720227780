/*
 * Plain stand-in for a mediation callback binder of the Google Mobile Ads SDK (not served here): calls do nothing.
 */
package com.google.android.gms.internal.ads;

import android.os.RemoteException;
import com.google.android.gms.ads.internal.client.zze;

public class zzbvi {

    public void Q0(zze error) throws RemoteException {
    }

    public void a5(int code, String message) throws RemoteException {
    }

    public void w(int code) throws RemoteException {
    }
}
