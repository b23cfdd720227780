/*
 * Adapts an optional Kotlin Function0 into a Runnable; both mode branches behave alike, calling
 * the callback when it is non-null and doing nothing otherwise.
 */
package app.pdf;

import kotlin.jvm.functions.Function0;

public final class CallbackRunner implements Runnable {
    public final Function0 callback;
    public final int mode;

    /**
     * A null callback is accepted and just makes run a no-op.
     */
    public CallbackRunner(int mode, Function0 callback) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                Function0 callback = this.callback;
                if (callback != null) {
                    callback.invoke();
                    break;
                }
                break;
            default:
                Function0 otherCallback = this.callback;
                if (otherCallback != null) {
                    otherCallback.invoke();
                    break;
                }
                break;
        }
    }
}
