/*
 * Plain stand-in for the future type of the Google Mobile Ads SDK (not served here): it never completes, so listeners are never run.
 */
package futures;

import java.util.concurrent.Executor;

public class ListenableResult {

    public void addListener(Runnable listener, Executor executor) {
    }
}
