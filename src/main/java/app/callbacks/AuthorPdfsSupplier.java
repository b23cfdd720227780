package app.callbacks;

import com.pp.pdfviewer.AuthorPdfsActivity;

public final class AuthorPdfsSupplier implements mb.a_2 {
    public final int mode;
    public final AuthorPdfsActivity activity;

    public AuthorPdfsSupplier(AuthorPdfsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * Mode 0 returns m(), mode 1 returns f(), and any other mode returns the activity's b().
     */
    @Override
    public final Object a() {
        switch (mode) {
            case 0:
                return activity.m();
            case 1:
                return activity.f();
            default:
                return activity.b();
        }
    }
}
