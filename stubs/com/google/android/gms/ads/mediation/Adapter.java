/*
 * Plain stand-in for the mediation Adapter of the Google Mobile Ads SDK (not served here).
 */
package com.google.android.gms.ads.mediation;

public abstract class Adapter {
}
