/*
 * Implements a Runnable that CallbackStub posts to the main looper to deliver a relationship
 * validation result, carrying the relation code, origin, result flag and extras.
 */
package customtabs;

import android.net.Uri;
import android.os.Bundle;

public final class UriCallbackRunnable implements Runnable {
    public final CallbackStub stub;
    public final int code;
    public final Uri uri;
    public final boolean flag;
    public final Bundle extras;

    public UriCallbackRunnable(CallbackStub callbackStub, int code, Uri uri, boolean flag, Bundle bundle) {
        this.stub = callbackStub;
        this.code = code;
        this.uri = uri;
        this.flag = flag;
        this.extras = bundle;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Runs on the main thread, so stub.callback's method sees the values exactly as they were
        // captured at posting time.
        this.stub.callback.onRelationshipValidationResult(this.code, this.uri, this.flag, this.extras);
    }
}
