/*
 * Runs the contextual action bar shown while PDFs are selected in a list, for one of two screens.
 * The constructor fixes kind from the activity's type, and every later cast relies on that
 * pairing. Delete asks for confirmation and hands the selection to DialogActionListener. Move
 * stores the selection on the activity and opens the system folder picker.
 */
package actionmode;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;

import app.callbacks.DialogActionListener;
import app.pdf.PdfListAdapter;
import app.pdfviewer.dialog.StyledDialogBuilder;

import com.pp.pdfviewer.FolderActivity;
import com.pp.pdfviewer.R;
import com.pp.pdfviewer.SearchActivity;

import java.util.ArrayList;

/**
 * The action mode of a multi-select list: kind 0 serves FolderActivity, kind 1 SearchActivity.
 * It offers move and delete of the selected PDFs; ending it clears the selection.
 */
public final class SelectionModeCallback implements ActionMode.Callback {
    /**
     * 0 means activity is a FolderActivity and 1 a SearchActivity. adapter(), onActionItemClicked
     * and onDestroyActionMode cast by it.
     */
    public final int kind;
    public final AppCompatActivity activity;

    public SelectionModeCallback(FolderActivity activity) {
        this.kind = 0;
        this.activity = activity;
    }

    public SelectionModeCallback(SearchActivity activity) {
        this.kind = 1;
        this.activity = activity;
    }

    /**
     * Reads the activity's current pdfAdapter on each call. Callers check the result for null.
     */
    public final PdfListAdapter adapter() {
        return kind == 0 ? ((FolderActivity) activity).pdfAdapter : ((SearchActivity) activity).pdfAdapter;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // The list menu is reused; in selection mode only move and delete are shown.
        mode.getMenuInflater().inflate(R.menu.main, menu);
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.action_sort).setVisible(false);
        menu.findItem(R.id.switch_view_type).setVisible(false);
        menu.findItem(R.id.action_clear_recent_pdfs).setVisible(false);
        return true;
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returns false because the menu is not changed after it is created.
        return false;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        PdfListAdapter adapter = adapter();
        // With no adapter the selection counts as empty, so both actions return without doing
        // anything.
        ArrayList selected = adapter == null ? new ArrayList() : adapter.getSelectedItems();
        int id = item.getItemId();
        if (id == R.id.action_delete_selected) {
            if (selected.isEmpty()) return true;
            StyledDialogBuilder builder = new StyledDialogBuilder(activity);
            builder.setMessage(R.string.permanently_delete_selected_files);
            // The listener gets 0 for FolderActivity and 2 for SearchActivity, together with the
            // selection to act on.
            builder.setPositiveButton(R.string.delete, new DialogActionListener(kind == 0 ? 0 : 2, activity, selected));
            builder.setNegativeButton(R.string.cancel, null);
            builder.show();
            return true;
        }
        if (id == R.id.action_move_selected) {
            if (selected.isEmpty()) return true;
            // The selection is kept for the request-2024 result, which moves it into the picked
            // folder.
            if (kind == 0) {
                ((FolderActivity) activity).pendingUris = selected;
            } else {
                ((SearchActivity) activity).pendingUris = selected;
            }
            // Opens the system folder picker. The flags ask for persistable read and write grants
            // on the folder the user picks.
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            activity.startActivityForResult(intent, 2024);
            return true;
        }
        // Other items are left unhandled.
        return false;
    }

    @Override
    public final void onDestroyActionMode(ActionMode mode) {
        // Clears the activity's reference so it no longer treats the mode as open.
        if (kind == 0) {
            ((FolderActivity) activity).actionMode = null;
        } else {
            ((SearchActivity) activity).actionMode = null;
        }
        PdfListAdapter adapter = adapter();
        // The selection is cleared only while it is still active.
        if (adapter != null && adapter.selectionActive) {
            adapter.clearSelection();
        }
    }
}
