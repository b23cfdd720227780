/*
 * Click handler for a bookmark dialog's buttons, with the action type fixed at construction. Type
 * 0 dismisses and reports a cancel for the document path; any other type reports the chosen item
 * with a one-based page and then dismisses.
 */
package app.pdfviewer.dialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;


public final class DialogActionClickListener implements View.OnClickListener {
    public final int actionType;
    public final BookmarkDialog owner;

    public DialogActionClickListener(BookmarkDialog owner, int action) {
        actionType = action;
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (actionType) {
            case 0: {
                BookmarkDialog owner2 = owner;
                ((AlertDialog) owner2.dialog).dismiss();
                String item = (String) owner2.documentPath;
                // The dialog closes even when the path is null; only the callback is skipped.
                if (item != null)
                    ((DialogResultCallback) owner2.callback).onItemCancelled(item);
                break;
            }
            default: {
                BookmarkDialog owner3 = owner;
                String item = (String) owner3.documentPath;
                // With no path this branch does nothing and the dialog stays open; otherwise
                // pageIndex 0 is reported as 1.
                if (item != null) {
                    ((DialogResultCallback) owner3.callback).onItemChosen(owner3.pageIndex + 1, item);
                    ((AlertDialog) owner3.dialog).dismiss();
                }
                break;
            }
        }
    }
}
