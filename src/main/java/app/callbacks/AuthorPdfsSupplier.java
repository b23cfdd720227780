/*
 * Supplies one of three view-model lookup objects from an AuthorPdfsActivity when invoked as a
 * Kotlin Function0. The mode fixed at construction chooses which object. The activity is held, not
 * read, until invoke() runs, so each call returns whatever the activity reports at that moment.
 */
package app.callbacks;

import com.pp.pdfviewer.AuthorPdfsActivity;

import kotlin.jvm.functions.Function0;

public final class AuthorPdfsSupplier implements Function0 {
    public final int mode;
    public final AuthorPdfsActivity activity;

    public AuthorPdfsSupplier(AuthorPdfsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * Mode 0 returns getDefaultViewModelProviderFactory(), mode 1 returns getViewModelStore(), and any other mode returns the activity's getDefaultViewModelCreationExtras().
     */
    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                return activity.getDefaultViewModelProviderFactory();
            case 1:
                return activity.getViewModelStore();
            // Any mode other than 0 or 1, negative values included, lands here.
            default:
                return activity.getDefaultViewModelCreationExtras();
        }
    }
}
