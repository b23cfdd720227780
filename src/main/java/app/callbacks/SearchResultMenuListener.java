/*
 * Bottom-sheet menu callbacks for one row of the search screen's list, bound to the row position
 * captured at creation. The primary action asks the adapter to redraw that row, the secondary and
 * quaternary actions remove the PDF's path from the screen through removeItems, and the tertiary
 * action does nothing.
 */
package app.callbacks;

import com.pp.pdfviewer.SearchActivity;
import com.pp.pdfviewer.fragments.PDFListItemMenuBottomSheet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import app.compat.FileUtils;
import models.Pdf;

public final class SearchResultMenuListener implements PDFListItemMenuBottomSheet.OnClickListener {
    public final SearchActivity activity;
    /**
     * Adapter index of the row the menu was opened for; being final, it is not updated if the list
     * changes afterwards, hence the range check in onPrimaryAction.
     */
    public final int position;

    public SearchResultMenuListener(SearchActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onPrimaryAction(Pdf pdf) {
        SearchActivity activity = this.activity;
        int size = activity.pdfAdapter.getCurrentList().size();
        int position = this.position;
        // The captured position can be out of range of the current item count, so it is checked
        // before notifyItemChanged(position).
        if (FileUtils.isValidIndex(size, position)) {
            activity.pdfAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public final void onSecondaryAction(Pdf pdf) {
        // The path is wrapped in a one-element unmodifiable list; requireNonNull throws
        // NullPointerException for a null absolutePath before removeItems is reached.
        Object[] paths = {pdf.absolutePath};
        int length = paths.length;
        ArrayList pathList = new ArrayList(length);
        int i = 0;
        while (i < length) {
            Object path = paths[i];
            Objects.requireNonNull(path);
            pathList.add(path);
            i++;
        }
        List<Object> immutableList = Collections.unmodifiableList(pathList);
        this.activity.removeItems(immutableList);
    }

    @Override
    public final void onTertiaryAction(Pdf pdf) {
    }

    @Override
    public final void onQuaternaryAction(Pdf pdf) {
        // Identical to onSecondaryAction: the single path is removed from the list the same way.
        Object[] paths = {pdf.absolutePath};
        int length = paths.length;
        ArrayList pathList = new ArrayList(length);
        int i = 0;
        while (i < length) {
            Object path = paths[i];
            Objects.requireNonNull(path);
            pathList.add(path);
            i++;
        }
        List<Object> immutableList = Collections.unmodifiableList(pathList);
        this.activity.removeItems(immutableList);
    }
}
