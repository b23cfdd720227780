/*
 * Plain stand-in for the offline-ping sender binder of the Google Mobile Ads SDK (not served here): sends nothing.
 */
package com.google.android.gms.ads.internal.util;

import android.os.RemoteException;
import com.google.android.gms.dynamic.IObjectWrapper;

public class zzbo {

    public void zzf(IObjectWrapper context) throws RemoteException {
    }
}
