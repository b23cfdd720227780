/*
 * A Kotlin Function0 that, on each invoke(), returns one of three objects read fresh from an
 * AuthorsActivity, chosen by the mode fixed at construction: mode 0 gives the default view-model
 * provider factory, mode 1 the view-model store, and any other mode the default creation extras.
 */
package app.callbacks;

import com.pp.pdfviewer.AuthorsActivity;

import kotlin.jvm.functions.Function0;

public final class AuthorsSupplier implements Function0 {
    public final int mode;
    public final AuthorsActivity activity;

    public AuthorsSupplier(AuthorsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                return activity.getDefaultViewModelProviderFactory();
            case 1:
                return activity.getViewModelStore();
            default:
                return activity.getDefaultViewModelCreationExtras();
        }
    }
}
