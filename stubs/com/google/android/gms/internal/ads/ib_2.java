/*
 * Plain stand-in for a task of the Google Mobile Ads SDK (not served here): it does nothing.
 */
package com.google.android.gms.internal.ads;

public final class ib_2 implements Runnable {

    public ib_2(int kind, Object target) {
    }

    @Override
    public void run() {
    }
}
