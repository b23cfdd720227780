package app.pdfviewer.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.internal.ads.zzard;
import com.google.android.material.textfield.TextInputEditText;
import com.pp.pdfviewer.R;

import app.pdf.ItemClickListener;
import models.Bookmark;

/**
 * The bookmark dialog: rename the bookmark of a page, delete it, or (from the viewer) go to the
 * list of all bookmarks. The answer goes to the DialogResultCallback callback:
 * onItemChanged(pageIndex + 1, documentPath, name), onItemChosen(pageIndex + 1, documentPath) and
 * onItemCancelled(documentPath), where pageIndex is the 0-based page and documentPath the PDF path.
 */
public final class BookmarkDialog {
    public final Context context;
    public final Object callback;
    public Object dialog;
    public Object documentPath;
    public int pageIndex;

    public BookmarkDialog(Context context, DialogResultCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Made by the Mobile Ads SDK's stream reader (PdfTaskHelper.d) as the section reader of one pid;
     * it holds and reads nothing.
     */
    public BookmarkDialog(zzard reader, int pid) {
        this.context = null;
        this.callback = null;
    }

    /**
     * Shows the dialog for the bookmark, its field filled with the bookmark's label. fromList is
     * true when the dialog is opened from the bookmark list itself, which then offers no way back
     * to that list.
     */
    public final void show(Bookmark bookmark, String path, int pageIndex, boolean fromList) {
        this.pageIndex = pageIndex;
        this.documentPath = path;
        StyledDialogBuilder builder = new StyledDialogBuilder(context);
        builder.setTitle(R.string.bookmark);
        builder.setView(R.layout.dialog_edit_text);
        builder.setPositiveButton(R.string.ok, null);
        builder.setNegativeButton(R.string.delete, null);
        if (!fromList) {
            builder.setNeutralButton(R.string.bookmarks, null);
        }
        AlertDialog dialog = builder.create();
        this.dialog = dialog;
        dialog.show();
        TextInputEditText nameField = dialog.findViewById(R.id.input_text);
        if (nameField != null) {
            nameField.setText(bookmark.title);
            nameField.requestFocus();
        }
        // The buttons are wired after show() so that they report through the callback and close
        // the dialog themselves.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new ItemClickListener(6, this, nameField));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new DialogActionClickListener(this, 1));
        if (!fromList) {
            dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new DialogActionClickListener(this, 0));
        }
    }
}
