/*
 * Plain stand-in for a future listener of the Google Mobile Ads SDK (not served here): it does nothing.
 */
package com.google.android.gms.internal.ads;

public final class qt implements Runnable {

    public qt(int kind, Object future, Object callback) {
    }

    @Override
    public void run() {
    }
}
