/*
 * Keeps a PageDelegate and implements Releasable with a release that does nothing.
 */
package app.ui;

public final class ReleaseHolder implements Releasable {
    public final PageDelegate delegate;

    public ReleaseHolder(PageDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void release() {
    }
}
