/*
 * Cancel and OK handler for the folder display-style dialog. Action 0 dismisses. Any other action
 * saves the grid flag and column count through the dialog's lazily built PreferenceHolder. It then
 * makes the host FoldersFragment read them back, chooses a grid or linear layout manager, and
 * installs a new BookmarksAdapter filled from its cached folders before the dialog closes.
 */
package app.pdfviewer.dialog;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pp.pdfviewer.fragments.FoldersFragment;

import app.pdf.BookmarksAdapter;

import settings.PreferenceHolder;

import kotlin.Lazy;

public final class FolderDisplayClickListener implements View.OnClickListener {
    public final int action;
    public final FolderDisplayStyleDialogFragment owner;

    public FolderDisplayClickListener(FolderDisplayStyleDialogFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                this.owner.dismiss();
                break;
            }
            default: {
                FolderDisplayStyleDialogFragment owner2 = owner;
                // The holder is a Lazy stored as Object; getValue builds the PreferenceHolder once
                // and returns that same instance afterwards.
                Object holder = owner2.prefsHolder;
                PreferenceHolder value = (PreferenceHolder) ((Lazy) holder).getValue();
                boolean gridViewEnabled = owner2.gridViewEnabled;
                // Each value is committed separately and synchronously, so the reads below see
                // both.
                value.editor.putBoolean("folder_grid_view_enabled", gridViewEnabled).commit();
                PreferenceHolder value1 = (PreferenceHolder) ((Lazy) holder).getValue();
                int numOfColumns = owner2.numOfColumns;
                value1.editor.putInt("folder_grid_view_num_of_columns", numOfColumns).commit();
                FoldersFragment foldersFragment = owner2.host.fragment;
                // The defaults true and 3 are used only if a key is missing.
                foldersFragment.gridView = foldersFragment.displayPrefs.preferences.getBoolean("folder_grid_view_enabled", true);
                // The count is kept in both the fragment field and a local used for the grid
                // manager.
                int columnCount = foldersFragment.columnCount = foldersFragment.displayPrefs.preferences.getInt("folder_grid_view_num_of_columns", 3);
                if (foldersFragment.gridView) {
                    foldersFragment.foldersRecycler.setLayoutManager(new GridLayoutManager(foldersFragment.context, columnCount));
                } else {
                    foldersFragment.foldersRecycler.setLayoutManager(new LinearLayoutManager(foldersFragment.context));
                }
                // A fresh adapter filled from folderCache makes the recycler bind every item again
                // under the new layout manager.
                foldersFragment.folderAdapter = new BookmarksAdapter(foldersFragment.context);
                foldersFragment.folderAdapter.updateFolders(foldersFragment.folderCache);
                foldersFragment.foldersRecycler.setAdapter(foldersFragment.folderAdapter);
                owner2.dismiss();
                break;
            }
        }
    }
}
