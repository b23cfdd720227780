/*
 * Plain stand-in for the settings-manager binder of the Google Mobile Ads SDK (not served here): calls do nothing.
 */
package com.google.android.gms.ads.internal.client;

import com.google.android.gms.internal.ads.mf;
import com.google.android.gms.internal.ads.zzbuy;

public class zzcy {

    public void l3(mf initializationCallback) {
    }

    public void o3(zzbuy adapterCreator) {
    }
}
