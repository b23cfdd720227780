/*
 * Plain stand-in for AdListener of the Google Mobile Ads SDK (not served here): no ad is ever loaded, so no callback comes.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
}
