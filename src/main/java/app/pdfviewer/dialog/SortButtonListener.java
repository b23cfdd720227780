package app.pdfviewer.dialog;

import android.content.SharedPreferences;
import android.view.View;

import com.pp.pdfviewer.fragments.PdfListFragment;

import app.pdf.listeners.RefreshCallback;
import sort.SortUtils;
import kotlin.jvm.internal.Intrinsics;

/**
 * Handles the SortDialogFragment buttons. Cancel only dismisses, so radio changes held in the
 * dialog fields are dropped.
 */
public final class SortButtonListener implements View.OnClickListener {
    // 0 is the cancel button, anything else the OK button
    public final int kind;
    public final SortDialogFragment dialog;

    public SortButtonListener(SortDialogFragment sortDialogFragment, int kind) {
        this.kind = kind;
        this.dialog = sortDialogFragment;
    }

    private final void onCancelClick(View view) {
        this.dialog.dismiss();
    }

    /**
     * refreshCallback and the fragment's preferences must be set; null preferences throw here.
     */
    private final void onOkClick(View view) {
        SortDialogFragment sortDialogFragment = this.dialog;
        RefreshCallback refreshCallback = sortDialogFragment.refreshCallback;
        int sortBy = sortDialogFragment.sortBy;
        int sortOrder = sortDialogFragment.sortOrder;
        PdfListFragment fragment = refreshCallback.fragment;
        SortUtils.checkValue(sortBy);
        SortUtils.checkValue(sortOrder);
        SharedPreferences preferences = fragment.preferences;
        Intrinsics.checkNotNull(preferences);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("prefs_sort_by", SortUtils.sortByName(sortBy));
        editor.putString("prefs_sort_order", SortUtils.sortOrderName(sortOrder));
        // apply() updates the in-memory values at once, so loadPdfs below already sees the new
        // order while the disk write finishes later.
        editor.apply();
        fragment.loadPdfs();
        sortDialogFragment.dismiss();
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                onCancelClick(view);
                return;
            default:
                onOkClick(view);
                return;
        }
    }
}
