package app.callbacks;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;
import com.pp.pdfviewer.PDFViewerActivity;
import com.pp.pdfviewer.R;
import com.pp.pdfviewer.fragments.PDFViewerMenuBottomSheet;
import com.beldatia.android.pdfium.PdfPasswordException;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import o.q2_2;
import s0.r_2;
import s0.w1_2;
import s0.z1_2;
import pdfviewer.render.f_2;

public final class ViewerCallbacks implements
        r_2,
        PDFViewerMenuBottomSheet.MenuItemClickListener,
        q2_2,
        androidx.lifecycle.f0_2,
        f_2,
        f.b_2 {


    public final PDFViewerActivity activity;

    public ViewerCallbacks(PDFViewerActivity activity) {
        this.activity = activity;
    }

    /**
     * A PdfPasswordException opens the password dialog. Other errors hide the progress bar and
     * show a toast only when the message is non-null and non-empty.
     */
    public void a(Throwable error) {
        if (error instanceof PdfPasswordException) {
            qa.d_2 builder = new qa.d_2(activity);
            builder.k(R.string.password_protected);
            builder.j(R.string.ok, null);
            ((i.d_2) builder.C).l = false;
            builder.m(R.layout.dialog_edit_password);
            builder.i(new DialogClickListener(0, activity));

            i.g_2 alertDialog = builder.a();
            alertDialog.show();
            TextInputEditText passwordEdit = alertDialog.findViewById(R.id.input_text);
            // The input and the positive button are looked up only after show(). passwordEdit may
            // still be null, so only the focus request is guarded.
            alertDialog.f(-1).setOnClickListener(new DialogConfirmClickListener(activity, passwordEdit, alertDialog, 1));
            if (passwordEdit != null) {
                passwordEdit.requestFocus();
            }
        } else {
            activity.progressBar.setVisibility(View.GONE);

            // If an error message is provided, use it to show a Toast.
            if (error.getMessage() != null && !error.getMessage().isEmpty()) {
                Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void c(Object granted) {
        // The result is unboxed directly, so a null result would throw.
        if ((Boolean) granted) {
            activity.setBookmarkNotification(true);
        } else {
            Log.d(activity.logTag, "Notification permission denied.");
        }
    }

    @Override
    public z1_2 h(View v, z1_2 insets) {
        w1_2 compat = insets.a;
        boolean showTop = compat.s(1);
        activity.needsInitialLoad = showTop;
        activity.pendingAction = showTop ? activity.scrollTask : activity.layoutTask;
        k0.c_2 topPadding = compat.h(1);
        activity.toolbar.setPadding(topPadding.a, topPadding.b, topPadding.c, topPadding.d);

        k0.c_2 keyboardInsets = compat.h(10);

        k0.c_2 bottomInsets = compat.h(8);
        // Both ad paddings must be set before updateAdLayout runs. Shown takes the bottom of type
        // 8, hidden takes the bottom of type 10.
        activity.adPaddingShown = bottomInsets.d;

        activity.adPaddingHidden = keyboardInsets.d;
        activity.updateAdLayout();
        return z1_2.b;
    }

    @Override
    public void l(Object result) {
        List searchItems = (List) result;
        // Null or empty results become a fresh empty list, so searchResults is never null when
        // highlights refresh.
        if (searchItems == null || searchItems.isEmpty()) {
            activity.searchResults = new ArrayList<>();
        } else {
            activity.searchResults = (List) searchItems.stream().map(new MapperFunction(0)).collect(Collectors.toList());
        }
        activity.refreshSearchHighlights();
    }
}
