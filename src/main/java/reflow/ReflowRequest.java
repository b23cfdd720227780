package reflow;

import android.os.CancellationSignal;

/**
 * One load of a document into a PDFReflowView (view), with its RenderSettings (settings) and
 * CacheSettings (cacheSettings); index tells it from the view's later loads.
 */
public final class ReflowRequest {

    public final Object view;
    public final Object settings;
    public final Object cacheSettings;
    public final int index;
    private final CancellationSignal signal = new CancellationSignal();

    public ReflowRequest(Object view, Object settings, Object cacheSettings, int index) {
        this.view = view;
        this.settings = settings;
        this.cacheSettings = cacheSettings;
        this.index = index;
    }

    public boolean isCancelled() {
        return signal.isCanceled();
    }

    public void cancel() {
        signal.cancel();
    }
}
