package app.callbacks;

import com.pp.pdfviewer.AuthorsActivity;

public final class AuthorsSupplier implements mb.a_2 {
    public final int mode;
    public final AuthorsActivity activity;

    public AuthorsSupplier(AuthorsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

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
