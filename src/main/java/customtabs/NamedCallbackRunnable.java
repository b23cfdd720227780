/*
 * Implements a Runnable that CallbackStub posts to the main looper for events carrying a string
 * and a Bundle. Kind 0 delivers extraCallback with name as the callback name; any other kind
 * delivers onPostMessage with name as the message text.
 */
package customtabs;

import android.os.Bundle;

public final class NamedCallbackRunnable implements Runnable {
    public final int kind;
    public final CallbackStub stub;
    public final String name;
    public final Bundle extras;

    public NamedCallbackRunnable(CallbackStub callbackStub, String str, Bundle bundle, int kind) {
        this.kind = kind;
        this.stub = callbackStub;
        this.name = str;
        this.extras = bundle;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                this.stub.callback.extraCallback(this.name, this.extras);
                return;
            default:
                this.stub.callback.onPostMessage(this.name, this.extras);
                return;
        }
    }
}
