/*
 * Shows a list of Pdf models as RecyclerView rows. The constructor reads default shared
 * preferences once to choose grid or list layout and which details to show: date, size, reading
 * progress and thumbnail. Rows pass taps, long presses and menu taps to listener objects built
 * from this adapter and the row's holder. Selection is kept as a set of absolute paths, not
 * positions, so it lasts across list replacements. onCurrentListChanged drops paths that are no
 * longer listed, and toggleSelection and clearSelection keep selectionActive in step with the set
 * and report the count to selectionListener. New lists come in through submitSorted and
 * removeItem, which wrap the caller's callback in PdfCallBack for submitList.
 */
package app.pdf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.pp.pdfviewer.R;

import app.compat.FileUtils;

import contracts.Converter;

import models.Pdf;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class PdfListAdapter extends ListAdapter {
    /**
     * Used for Glide requests and for formatting sizes during binding.
     */
    public final Context context;

    public final String logTag;

    public final FileCategory mode;
    /**
     * These flags are read once in the constructor, so a preference change only shows once a new
     * adapter is built.
     */
    public final boolean showDate;
    public final boolean showSize;
    public final boolean showProgress;
    public final boolean showPreviewThumbnail;
    public final boolean gridViewEnabled;
    /**
     * Turns off the thumbnail fade; it is applied as Glide's default options on each bind.
     */
    public final RequestOptions thumbnailOptions;

    public final Function2 itemClickListener;
    public final Function3 itemLongClickListener;
    /**
     * selectionListener may be null and is checked before every call; it receives the number of
     * selected paths.
     */
    public final Converter selectionListener;

    /**
     * Holds absolute paths of selected rows. A set cannot hold a path twice, and keying by path
     * lets a selection survive reordering or replacing the list.
     */
    public final LinkedHashSet<String> selectedPaths = new LinkedHashSet<>();
    /**
     * Drives menu-button visibility on every row. toggleSelection and clearSelection set it to
     * true exactly when selectedPaths is non-empty.
     */
    public boolean selectionActive = false;


    /**
     * With no stored value, grid, date, size and thumbnail default to shown and progress to
     * hidden.
     */
    public PdfListAdapter(Context context, FileCategory mode,
                          Function2 itemClickListener, Function3 itemLongClickListener, Converter selectionListener) {
        super(FileUtils.pdfDiffCallback);
        Intrinsics.checkNotNullParameter(mode, "mode");
        this.context = context;
        this.mode = mode;
        this.itemClickListener = itemClickListener;
        this.itemLongClickListener = itemLongClickListener;
        this.selectionListener = selectionListener;
        this.logTag = PdfListAdapter.class.getSimpleName();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.gridViewEnabled = preferences.getBoolean("prefs_grid_view_enabled", true);

        this.showDate = preferences.getBoolean("prefs_date_is_show", true);
        this.showSize = preferences.getBoolean("prefs_size_is_show", true);
        this.showProgress = preferences.getBoolean("prefs_progress_is_show", false);
        this.showPreviewThumbnail = preferences.getBoolean("prefs_show_preview_thumbnail_key", true);
        thumbnailOptions = new RequestOptions().dontAnimate();
    }


    /**
     * viewType is ignored, so every row uses the layout picked by gridViewEnabled. Both layouts
     * need the shared ids below, because a missing one makes the not-null check throw. Only the
     * icon id differs: pdf_thumbnail in grid, pdf_icon in list.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView;

        if (gridViewEnabled) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_pdf_grid, parent, false);
            Intrinsics.checkNotNullExpressionValue(itemView, "inflate(...)");
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_pdf, parent, false);
            Intrinsics.checkNotNullExpressionValue(itemView, "inflate(...)");

        }
        PdfViewHolder pdfViewHolder = new PdfViewHolder(itemView);
        if (gridViewEnabled) {
            pdfViewHolder.iconView = itemView.findViewById(R.id.pdf_thumbnail);
        } else {
            pdfViewHolder.iconView = itemView.findViewById(R.id.pdf_icon);
        }

        View nameView = itemView.findViewById(R.id.pdf_header);
        Intrinsics.checkNotNullExpressionValue(nameView, "findViewById(...)");
        pdfViewHolder.nameView = (TextView) nameView;
        View dateView = itemView.findViewById(R.id.pdf_last_modified);
        Intrinsics.checkNotNullExpressionValue(dateView, "findViewById(...)");
        pdfViewHolder.dateView = (TextView) dateView;
        View sizeView = itemView.findViewById(R.id.pdf_file_size);
        Intrinsics.checkNotNullExpressionValue(sizeView, "findViewById(...)");
        pdfViewHolder.sizeView = (TextView) sizeView;
        View wrapper = itemView.findViewById(R.id.pdf_wrapper);
        Intrinsics.checkNotNullExpressionValue(wrapper, "findViewById(...)");
        pdfViewHolder.wrapper = (RelativeLayout) wrapper;
        View selectionOverlay = itemView.findViewById(R.id.selection_overlay);
        Intrinsics.checkNotNullExpressionValue(selectionOverlay, "findViewById(...)");
        pdfViewHolder.selectionOverlay = selectionOverlay;
        View menuButton = itemView.findViewById(R.id.menu);
        Intrinsics.checkNotNullExpressionValue(menuButton, "findViewById(...)");
        pdfViewHolder.menuButton = (ImageView) menuButton;
        View progress = itemView.findViewById(R.id.read_progress_bar);
        Intrinsics.checkNotNullExpressionValue(progress, "findViewById(...)");
        pdfViewHolder.progress = (ProgressBar) progress;

        return pdfViewHolder;
    }

    /**
     * Every visibility is set both ways on each bind, because recycled holders keep what an
     * earlier row set.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PdfViewHolder viewHolder = (PdfViewHolder) holder;

        Pdf pdf = (Pdf) getCurrentList().get(position);

        String title = pdf.name;
        long size = pdf.length;
        viewHolder.nameView.setText(title);
        if (showDate)
            viewHolder.dateView.setVisibility(View.VISIBLE);
        else
            viewHolder.dateView.setVisibility(View.GONE);

        if (showSize)
            viewHolder.sizeView.setVisibility(View.VISIBLE);
        else
            viewHolder.sizeView.setVisibility(View.GONE);

        viewHolder.sizeView.setText(Formatter.formatShortFileSize(context, size));

        long dateModified = pdf.lastModified;
        // lastModified is epoch milliseconds, shown as abbreviated month, two-digit day and
        // four-digit year in the default locale.
        viewHolder.dateView.setText(new SimpleDateFormat("MMM dd yyyy", Locale.getDefault()).format(new Date(dateModified)));

        // When thumbnails are off, null is still passed through Glide instead of skipping the
        // call, so any earlier request on this recycled view is replaced.
        File previewFile = showPreviewThumbnail ? pdf.getFile() : null;
        AppCompatImageView thumbnail = viewHolder.iconView;
        Intrinsics.checkNotNull(thumbnail);
        // into() applies a transformation matching the view's scale type unless one is already set.
        // Only Bitmap and Drawable results can be shown in the ImageView; any other class fails at
        // once.
        Glide.with(context).applyDefaultRequestOptions(thumbnailOptions).load(previewFile).into(thumbnail);

        // Listeners are rebuilt on each bind with the current holder. The row and the menu button
        // share one class, told apart by the int argument 0 or 1.
        viewHolder.wrapper.setOnClickListener(new PdfRowClickListener(this, viewHolder, 0));
        viewHolder.wrapper.setOnLongClickListener(new ItemLongClickListener(this, viewHolder));
        viewHolder.menuButton.setOnClickListener(new PdfRowClickListener(this, viewHolder, 1));
        String absolutePath = pdf.absolutePath;
        Intrinsics.checkNotNullExpressionValue(absolutePath, "getAbsolutePath(...)");
        // The lookup uses the path, so the row keeps its selected state wherever it moves in the
        // list.
        boolean isSelected = selectedPaths.contains(absolutePath);
        // While any row is selected, menu buttons are hidden on all rows.
        viewHolder.menuButton.setVisibility(selectionActive ? View.GONE : View.VISIBLE);
        viewHolder.selectionOverlay.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the bar's space, so the row layout does not shift when
        // the bar is hidden.
        if (showProgress)
            viewHolder.progress.setVisibility(View.VISIBLE);
        else
            viewHolder.progress.setVisibility(View.INVISIBLE);
        {
            // Opens the file on every bind to read its page count. For a 10-page file max is 9, so
            // lastOpenedPage 9 fills the bar and 0 leaves it empty.
            if (showProgress) {
                try (ParcelFileDescriptor fileDescriptor = ParcelFileDescriptor
                            .open(new File(pdf.absolutePath), ParcelFileDescriptor.MODE_READ_ONLY)) {
                    PdfRenderer renderer = new PdfRenderer(fileDescriptor);
                    viewHolder.progress.setMax(renderer.getPageCount() - 1);
                    viewHolder.progress.setProgress(pdf.lastOpenedPage);
                    // try-with-resources closes the descriptor after this. If opening or parsing
                    // fails, the bar is hidden and the bind still finishes.
                    renderer.close();
                } catch (IOException e) {

                    Log.e(logTag, "onBindViewHolder: ", e);
                    viewHolder.progress.setVisibility(View.INVISIBLE);
                } catch (SecurityException e) {
                    Log.e(logTag, "onBindViewHolder: ", e);
                    viewHolder.progress.setVisibility(View.INVISIBLE);
                }
            }
        }
    }


    /**
     * Runs after ListAdapter commits a new list. Example: with {a, b} selected and a new list that
     * holds only a, retainAll leaves {a}, and the listener gets 1. If neither path remains, the
     * set empties, selection ends, every row is rebound and the listener gets 0.
     */
    @Override
    public final void onCurrentListChanged(List previousList, List currentList) {
        Intrinsics.checkNotNullParameter(previousList, "previousList");
        Intrinsics.checkNotNullParameter(currentList, "currentList");
        // With nothing selected there is nothing to prune, so the path set is not built.
        if (!selectedPaths.isEmpty()) {
            Set<Object> validPaths = new LinkedHashSet<>();
            for (Object item : currentList) {
                validPaths.add(((Pdf) item).absolutePath);
            }
            boolean changed = selectedPaths.retainAll(validPaths);
            // Ending the selection rebinds every row, because menu visibility depends on
            // selectionActive.
            if (selectedPaths.isEmpty()) {
                selectionActive = false;
                notifyDataSetChanged();
            }
            // The listener is only called when the count actually changed.
            if (changed) {
                if (selectionListener != null)
                    selectionListener.convert(selectedPaths.size());
            }
        }
    }

    /**
     * Submits the list in the order given; any sorting is the caller's job. The callback runs
     * through PdfCallBack once submitList commits the list.
     */
    public final void submitSorted(List<Pdf> pdfList, Function0 callback) {
        Intrinsics.checkNotNullParameter(pdfList, "pdfList");
        PdfCallBack runnable = new PdfCallBack(0, callback);
        submitList(pdfList, runnable);
    }

    /**
     * Does nothing when no selection exists, so the listener never gets a redundant 0.
     */
    public final void clearSelection() {
        if (selectionActive || !selectedPaths.isEmpty()) {
            selectedPaths.clear();
            selectionActive = false;
            notifyDataSetChanged();
            if (selectionListener != null)
                selectionListener.convert(0);
        }
    }

    /**
     * Items come back in list order, not in the order they were selected. Selected paths absent
     * from the current list are skipped.
     */
    public final ArrayList<Pdf> getSelectedItems() {
        Iterable items = getCurrentList();
        Intrinsics.checkNotNullExpressionValue(items, "getCurrentList(...)");
        ArrayList selected = new ArrayList();
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            Object element = iterator.next();
            Pdf pdf = (Pdf) element;
            if (selectedPaths.contains(pdf.absolutePath)) {
                selected.add(element);
            }
        }
        return selected;
    }

    /**
     * A position out of range returns silently and the callback never runs. The current list is
     * copied because ListAdapter's own list cannot be modified. If the removed row was selected,
     * onCurrentListChanged drops its path.
     */
    public final void removeItem(int position, Function0 callback) {
        if (!FileUtils.isValidIndex(getCurrentList().size(), position))
            return;
        ArrayList updatedList = new ArrayList<>(getCurrentList());
        updatedList.remove(position);
        PdfCallBack runnable = new PdfCallBack(1, callback);
        submitList(updatedList, runnable);
    }

    /**
     * A position out of range is ignored. Selecting adds the path and selecting again removes it.
     */
    public final void toggleSelection(int position) {
        if (!FileUtils.isValidIndex(getCurrentList().size(), position))
            return;
        Pdf pdf = (Pdf) getCurrentList().get(position);
        String absolutePath = pdf.absolutePath;
        if (selectedPaths.contains(absolutePath))
            selectedPaths.remove(absolutePath);
        else {
            Intrinsics.checkNotNull(absolutePath);
            selectedPaths.add(absolutePath);
        }
        selectionActive = !selectedPaths.isEmpty();
        // Every row is rebound when the first row is selected or the last deselected, because
        // menu visibility depends on selectionActive.
        if (selectedPaths.size() <= 1)
            notifyDataSetChanged();
        else
            notifyItemChanged(position);
        if (selectionListener != null)
            selectionListener.convert(selectedPaths.size());
    }
}
