/*
 * Plain stand-in for an adapter of the Google Mobile Ads SDK (not served here): calls do nothing.
 */
package com.google.android.gms.internal.ads;

import com.google.android.gms.dynamic.IObjectWrapper;

public class zzflw {
    public final Remote a = new Remote();

    public void b(boolean enabled) {
    }

    public static final class Remote {
        public void C2(IObjectWrapper context) {
        }
    }
}
