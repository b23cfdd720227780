package app.pdfviewer.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.view.Window;

import com.pp.pdfviewer.R;

import s3.k_2;

public final class StyledDialogBuilder extends k_2 {
    public StyledDialogBuilder(Context context) {
        super(context);
    }

    @Override
    public final i.g_2 a() {
        // The window exists only once the dialog is built, so styling follows super.a().
        i.g_2 dialog = super.a();
        i.d_2 params = (i.d_2) this.C;
        Window dialogWindow = dialog.getWindow();
        // With no window the default look is kept.
        if (dialogWindow != null) {
            Context context = params.a;
            Resources resources = context.getResources();
            Resources.Theme t = context.getTheme();
            ThreadLocal threadLocal = j0.k_2.a;
            // The drawable is resolved against the builder context's theme, so theme attributes in
            // it apply.
            dialogWindow.setBackgroundDrawable(resources.getDrawable(R.drawable.dialog_background, t));
            // Let the dialog take focus so the soft keyboard can be shown
            dialogWindow.clearFlags(131080);
            dialogWindow.setSoftInputMode(4);
        }
        return dialog;
    }
}
