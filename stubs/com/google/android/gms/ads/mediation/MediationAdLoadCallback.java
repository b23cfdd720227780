/*
 * Plain stand-in for MediationAdLoadCallback of the Google Mobile Ads SDK (not served here): the failure callback the project's classes override.
 */
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;

public interface MediationAdLoadCallback {

    void k(AdError adError);
}
