package com.google.android.gms.internal.ads;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputEditText;
import com.pp.pdfviewer.R;

import app.pdf.ItemClickListener;
import app.pdfviewer.dialog.DialogActionClickListener;
import app.pdfviewer.dialog.DialogResultCallback;
import app.pdfviewer.dialog.StyledDialogBuilder;
import models.Bookmark;

/**
 * The bookmark dialog: rename the bookmark of a page, delete it, or (from the viewer) go to the
 * list of all bookmarks. The answer goes to the DialogResultCallback D: onItemChanged(y + 1, F,
 * name), onItemChosen(y + 1, F) and onItemCancelled(F), where y is the 0-based page and F the PDF
 * path.
 */
public final class d4_2 {
    public final Context context;
    public final Object D;
    public Object E;
    public Object F;
    public int y;

    public d4_2(Context context, DialogResultCallback callback) {
        this.context = context;
        this.D = callback;
    }

    /** The Mobile Ads SDK's section reader of one pid of a stream; it holds nothing. */
    public d4_2(zzard reader, int pid) {
        this.context = null;
        this.D = null;
    }

    /**
     * Shows the dialog for the bookmark, its field filled with the bookmark's label. fromList is
     * true when the dialog is opened from the bookmark list itself, which then offers no way back
     * to that list.
     */
    public final void q(Bookmark bookmark, String path, int pageIndex, boolean fromList) {
        this.y = pageIndex;
        this.F = path;
        StyledDialogBuilder builder = new StyledDialogBuilder(context);
        builder.setTitle(R.string.bookmark);
        builder.setView(R.layout.dialog_edit_text);
        builder.setPositiveButton(R.string.ok, null);
        builder.setNegativeButton(R.string.delete, null);
        if (!fromList) {
            builder.setNeutralButton(R.string.bookmarks, null);
        }
        AlertDialog dialog = builder.create();
        this.E = dialog;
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
