/*
 * Handles the confirm button of two input dialogs on a PDFViewerActivity. Mode 0 checks a typed
 * page number and jumps to it. Every other mode takes the typed text as the PDF password and
 * reloads the document with it. Valid input dismisses the dialog. Invalid input puts an error on
 * the field and leaves the dialog open.
 */
package app.callbacks;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputEditText;
import com.pp.pdfviewer.PDFViewerActivity;
import com.pp.pdfviewer.R;

public final class DialogConfirmClickListener implements View.OnClickListener {
    public final int mode;
    public final PDFViewerActivity activity;
    public final TextInputEditText input;
    public final AlertDialog dialog;

    public DialogConfirmClickListener(PDFViewerActivity activity, TextInputEditText input, AlertDialog dialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        TextInputEditText input = this.input;
        switch (mode) {
            case 0:
                if (input == null || input.getText() == null) {
                    return;
                }
                String pageText = input.getText().toString();
                // Only text that is non-empty and all digits gets parsed. For example, "0" passes
                // this check but fails the range test, while "-3" or "2a" go straight to the
                // error.
                if (!TextUtils.isEmpty(pageText) && TextUtils.isDigitsOnly(pageText)) {
                    int totalPages = this.activity.getActivePageCount();
                    boolean validPage;
                    try {
                        // parseInt can still throw on a digit string too long for an int, such as
                        // "99999999999". That is caught, logged and treated as an invalid page.
                        int pageNumber = Integer.parseInt(pageText);
                        // Page numbers are one-based here: with 10 pages, entries 1 to 10 are
                        // accepted.
                        validPage = pageNumber > 0 && pageNumber <= totalPages;
                    } catch (Exception e) {
                        Log.e(this.activity.logTag, "isValidPageNumber", e);
                        validPage = false;
                    }
                    if (validPage) {
                        this.dialog.dismiss();
                        // The one-based entry becomes the zero-based index goToPage takes, so
                        // typing 3 goes to index 2.
                        this.activity.goToPage(Integer.parseInt(pageText) - 1);
                        return;
                    }
                }
                input.setError(this.activity.getString(R.string.invalid_page_number));
                return;
            default:
                PDFViewerActivity activity = this.activity;
                if (input == null || input.getText() == null) {
                    return;
                }
                // The text is stored on the activity before it is checked, so an empty entry still
                // overwrites pdfPassword.
                activity.pdfPassword = input.getText().toString();
                if (!TextUtils.isEmpty(activity.pdfPassword)) {
                    try {
                        // The reload keeps the last read page, night mode and fit mode. The scroll
                        // flag is passed as the inverse of verticalScroll.
                        activity.loadPdf(activity.pdfPassword, activity.lastReadPage, !activity.verticalScroll, activity.nightModeEnabled, activity.fitMode);
                        this.dialog.dismiss();
                        return;
                    } catch (Exception e) {
                        Log.e(activity.logTag, "showEnterPasswordDialog", e);
                        return;
                    }
                }
                input.setError(activity.getString(R.string.invalid_password));
                return;
        }
    }
}
