/*
 * Plain stand-in for the initialization task of the Google Mobile Ads SDK (not served here): it does nothing.
 */
package ads;

import com.google.android.gms.ads.internal.client.zzeu;

public final class AdsInitRunnable implements Runnable {

    public AdsInitRunnable(zzeu manager, int kind) {
    }

    @Override
    public void run() {
    }
}
