package app.pdf;

/**
 * Runs callback once if it is not null, and a null callback makes run a no-op. Both mode values
 * behave the same.
 */
public final class CallbackRunner implements Runnable {
    public final mb.a_2 callback;
    public final int mode;

    public CallbackRunner(int i, mb.a_2 callback) {
        this.mode = i;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                mb.a_2 callback = this.callback;
                if (callback != null) {
                    callback.a();
                    break;
                }
                break;
            default:
                mb.a_2 otherCallback = this.callback;
                if (otherCallback != null) {
                    otherCallback.a();
                    break;
                }
                break;
        }
    }
}
