/*
 * Plain stand-in for a task of the Google Mobile Ads SDK (not served here): it does nothing.
 */
package com.google.android.gms.internal.ads;

public final class nc_2 implements Runnable {

    public nc_2(Object target, int kind) {
    }

    @Override
    public void run() {
    }
}
