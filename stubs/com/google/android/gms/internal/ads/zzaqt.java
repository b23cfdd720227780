/*
 * Plain stand-in for a section payload reader interface of the Google Mobile Ads SDK (not served here).
 */
package com.google.android.gms.internal.ads;

public interface zzaqt {

    void c(zzfi timestampAdjuster, zzagb extractorOutput, zzarh trackIds);

    void d(zzet data);
}
