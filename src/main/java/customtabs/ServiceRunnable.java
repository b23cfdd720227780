/*
 * Implements the Runnable that CallbackStub posts for warmup-completed (kind 1), activity-layout
 * (kind 2), minimized (kind 3) and unminimized (kind 0) events.
 */
package customtabs;

import android.os.Bundle;

public final class ServiceRunnable implements Runnable {
    public final int kind;
    public final CallbackStub stub;

    /**
     * This constructor fixes kind at 2, the value used for activity-layout events.
     */
    public ServiceRunnable(CallbackStub callbackStub, int first, int second, int third, int fourth, int fifth, Bundle bundle) {
        this.kind = 2;
        this.stub = callbackStub;
    }

    public ServiceRunnable(CallbackStub callbackStub, Bundle bundle, int kind) {
        this.kind = kind;
        this.stub = callbackStub;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                this.stub.callback.getClass();
                return;
            case 1:
                this.stub.callback.getClass();
                return;
            case 2:
                this.stub.callback.getClass();
                return;
            default:
                this.stub.callback.getClass();
                return;
        }
    }
}
