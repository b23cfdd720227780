package app.pdf;

import kotlin.jvm.functions.Function0;

/**
 * Runs once the adapter has committed a submitted list and calls the callback, if one was given.
 * Kind 0 follows submitSorted and kind 1 removeItem; both do the same.
 */
public final class PdfCallBack implements Runnable {
    public final int kind;
    public final Function0 callback;

    public PdfCallBack(int kind, Function0 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (callback != null) {
            callback.invoke();
        }
    }
}
