/*
 * Cancel and OK handler for the file-list display dialog. Action 0 only dismisses. Any other
 * action saves the dialog's pending choices to the list fragment's SharedPreferences, then
 * rebuilds the fragment's RecyclerView from them: it leaves selection mode, reads layout mode and
 * column count back, swaps the layout manager, installs a fresh adapter over the current PDFs and
 * restores the earlier scroll position. The dialog closes last.
 */
package app.pdfviewer.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ActionFunction;
import app.callbacks.ClickDispatcher;

import app.compat.ScrollPosition;
import com.pp.pdfviewer.fragments.PdfListFragment;

import app.pdf.listeners.RefreshCallback;

import kotlin.jvm.internal.Intrinsics;

import app.pdf.PdfListAdapter;

import callbacks.PdfClickCallback;

import app.compat.FileUtils;

public final class DisplayOptionsClickListener implements View.OnClickListener {
    public final int action;
    public final DisplayTypeDialogFragment owner;

    public DisplayOptionsClickListener(DisplayTypeDialogFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                owner.dismiss();
                break;
            }
            default: {
                DisplayTypeDialogFragment owner2 = owner;
                RefreshCallback refreshCallback = owner2.refreshCallback;
                Boolean gridViewEnabled = owner2.gridViewEnabled;
                int columnCount = owner2.numOfColumns;
                // showDate, showSize and showProgress are Boolean fields unboxed here, so a null
                // in any of them throws.
                boolean showDate = owner2.showDate;
                boolean showSize = owner2.showSize;
                boolean showProgress = owner2.showProgress;
                boolean showPreviewThumbnail = owner2.showPreviewThumbnail;
                PdfListFragment fragment = refreshCallback.fragment;
                SharedPreferences prefs = fragment.preferences;
                Intrinsics.checkNotNull(prefs);
                SharedPreferences.Editor editor = prefs.edit();
                // gridViewEnabled is a nullable box and must be set, or the Kotlin check fails.
                Intrinsics.checkNotNull(gridViewEnabled);
                editor.putBoolean("prefs_grid_view_enabled", gridViewEnabled);
                editor.putInt("prefs_grid_view_num_of_columns", columnCount);
                editor.putBoolean("prefs_date_is_show", showDate);
                editor.putBoolean("prefs_size_is_show", showSize);
                editor.putBoolean("prefs_progress_is_show", showProgress);
                editor.putBoolean("prefs_show_preview_thumbnail_key", showPreviewThumbnail);
                // apply updates the in-memory preferences at once and writes to disk later, so the
                // reads below already see the new values.
                editor.apply();
                // Selection mode is left through the fragment's back handling before the layout is
                // rebuilt.
                if (fragment.selectionMode) {
                    fragment.handleBackPress();
                }
                SharedPreferences prefs2 = fragment.preferences;
                Intrinsics.checkNotNull(prefs2);
                // The defaults true and 3 only apply if the keys are missing, which cannot happen
                // right after the write above.
                fragment.gridViewEnabled = prefs2.getBoolean("prefs_grid_view_enabled", true);
                SharedPreferences preferences = fragment.preferences;
                Intrinsics.checkNotNull(preferences);
                fragment.gridColumnCount = preferences.getInt("prefs_grid_view_num_of_columns", 3);
                // The scroll position is captured before the layout manager is replaced, as the
                // new manager starts at the top.
                ScrollPosition scrollPositions = FileUtils.getScrollPosition(fragment.recyclerView);
                if (fragment.gridViewEnabled) {
                    Context context = fragment.requireContext();
                    RecyclerView recyclerView = fragment.recyclerView;
                    Intrinsics.checkNotNull(recyclerView);
                    fragment.setGridLayout(context, recyclerView, fragment.gridColumnCount);
                } else {
                    Context context = fragment.requireContext();
                    RecyclerView recyclerView = fragment.recyclerView;
                    Intrinsics.checkNotNull(recyclerView);
                    fragment.setListLayout(context, recyclerView);
                }
                // A new adapter holds the fragment's current PDF list and also replaces the
                // fragment's adapter field.
                PdfListAdapter adapter = new PdfListAdapter(fragment.requireContext(), fragment.fileMode, new PdfClickCallback(4, fragment), new ClickDispatcher(5, fragment), new ActionFunction(6, fragment));
                adapter.submitSorted(fragment.pdfs, null);
                fragment.pdfAdapter = adapter;
                RecyclerView recyclerView3 = fragment.recyclerView;
                Intrinsics.checkNotNull(recyclerView3);
                recyclerView3.setAdapter(adapter);
                RecyclerView.Adapter currentAdapter = fragment.pdfAdapter;
                Intrinsics.checkNotNull(currentAdapter);
                currentAdapter.notifyDataSetChanged();
                RecyclerView recyclerView4 = fragment.recyclerView;
                // GridLayoutManager extends LinearLayoutManager, so scroll restore runs in both
                // grid and list mode.
                if (!(recyclerView4 == null || recyclerView4.getLayoutManager() == null || !(recyclerView4.getLayoutManager() instanceof LinearLayoutManager))) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView4.getLayoutManager();
                    int position = scrollPositions.position;
                    // A negative stored position is skipped and the list is left where the new
                    // layout puts it.
                    if (position >= 0) {
                        int offset = scrollPositions.offset;
                        linearLayoutManager.scrollToPositionWithOffset(position, offset);
                    }
                }
                owner2.dismiss();
                break;
            }
        }
    }
}
