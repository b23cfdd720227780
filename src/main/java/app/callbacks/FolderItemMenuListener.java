/*
 * Reacts to the bottom sheet menu for one row of FolderActivity's list; the row is identified by
 * the position passed at construction. The primary action redraws that row in pdfAdapter if the
 * position is still in range. The secondary and quaternary actions both pass the item's
 * absolutePath to activity.removeItems as a one-element unmodifiable list. The tertiary action
 * does nothing.
 */
package app.callbacks;

import app.compat.FileUtils;
import com.pp.pdfviewer.FolderActivity;
import com.pp.pdfviewer.fragments.PDFListItemMenuBottomSheet;
import models.Pdf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class FolderItemMenuListener implements PDFListItemMenuBottomSheet.OnClickListener {

    public final FolderActivity activity;
    /**
     * This is the adapter index captured when the menu was built. The primary action uses it, not
     * the item passed in.
     */
    public final int position;

    public FolderItemMenuListener(FolderActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onPrimaryAction(Pdf item) {
        FolderActivity folderActivity = activity;
        List currentList = folderActivity.pdfAdapter.getCurrentList();
        int itemCount = currentList.size();
        int index = position;
        // The list may have changed since the menu opened, so the index is checked against the
        // current size. An out-of-range position refreshes nothing.
        boolean valid = FileUtils.isValidIndex(itemCount, index);
        if (valid) {
            folderActivity.pdfAdapter.notifyItemChanged(index);
        }
    }

    @Override
    public final void onSecondaryAction(Pdf item) {
        String path = item.absolutePath;
        ArrayList items = new ArrayList(1);
        // A null absolutePath throws NullPointerException here, before removeItems is reached.
        Objects.requireNonNull(path);
        items.add(path);
        List listItems = Collections.unmodifiableList(items);
        activity.removeItems(listItems);
    }

    @Override
    public final void onTertiaryAction(Pdf pdfItem) {
    }

    @Override
    public final void onQuaternaryAction(Pdf item) {
        String path = item.absolutePath;
        ArrayList items = new ArrayList(1);
        Objects.requireNonNull(path);
        items.add(path);
        List listItems = Collections.unmodifiableList(items);
        activity.removeItems(listItems);
    }
}
