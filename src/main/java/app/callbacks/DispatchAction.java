package app.callbacks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import settings.PreferenceHolder;

import kotlin.jvm.functions.Function0;

/**
 * Shared no-argument action whose work is chosen by kind; dispatch() runs it.
 * Kind 11 builds the preference holder of FolderDisplayStyleDialogFragment (its lazy value).
 */
public final class DispatchAction implements Function0, Runnable {
    public final int kind;
    public final Object target;

    public DispatchAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final Object dispatch() {
        switch (this.kind) {
            case 2:
                // Kind 2: the drawer's "open document" entry opens the PDF picker; PDFListActivity
                // takes its result under request code 2025.
                Intent picker = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                picker.addCategory(Intent.CATEGORY_OPENABLE);
                picker.setType("application/pdf");
                ((Activity) this.target).startActivityForResult(picker, 2025);
                return null;
            case 3:
                // Kind 3: a purchase went through, so the paywall closes.
                ((Activity) this.target).finish();
                return null;
            case 4:
                // Kind 4: the default shared preferences of the context in target (PdfTaskHelper's
                // lazy value).
                return PreferenceManager.getDefaultSharedPreferences((Context) this.target);
            case 11:
                return new PreferenceHolder(((Fragment) this.target).requireContext());
            default:
                throw new IllegalArgumentException("Unknown kind " + this.kind);
        }
    }

    @Override
    public final Object invoke() {
        return dispatch();
    }

    @Override
    public final void run() {
        dispatch();
    }
}
