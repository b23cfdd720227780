/*
 * Drives one RecyclerView in one of two shapes chosen by the constructor: a bookmark list whose
 * rows return a page on tap or open a dialog on long press, or a folder list whose rows show a
 * name and an optional file count. Every override switches on mode and casts the shared Object
 * fields to that mode's types, so a field must never be read under the other mode's type. Row
 * views are built in onCreateViewHolder and wired with listeners in onBindViewHolder, and
 * updateFolders is the path that refills folder content.
 */
package app.pdf;

import android.app.Activity;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.pp.pdfviewer.R;

import settings.PreferenceHolder;
import models.Bookmark;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * mode fixes the types behind the Object fields. In mode 0, data is a List of Bookmark, store is
 * a SparseBooleanArray of highlighted positions and folderNames is the hosting fragment. In mode
 * 1, data maps folder name to count, store is a PreferenceHolder and folderNames is the ordered
 * name list.
 */
public final class BookmarksAdapter extends RecyclerView.Adapter {
    // 0: bookmark list, 1: folder list
    public final int mode;
    public final Context context;
    public final Object data;
    public final Object store;
    public final Object folderNames;
    /**
     * Mutable so it can be set later; the folder constructor sets it to the context, while the
     * bookmark constructor leaves it null, which makes long presses on bookmarks do nothing until
     * it is assigned.
     */
    public Object listener;

    public BookmarksAdapter(Context context) {
        this.mode = 1;
        this.data = new HashMap<>();
        this.folderNames = new ArrayList<>();
        this.context = context;
        this.store = new PreferenceHolder(context);
        // The folder list needs a click target, so a context that does not implement
        // OnFolderClickListener fails construction at once.
        if (!(context instanceof OnFolderClickListener)) {
            throw new RuntimeException("must implement OnFolderClickListener");
        }
        this.listener = context;
    }

    /**
     * Keeps the given list itself as data, so later edits to that list show up once the adapter is
     * notified.
     */
    public BookmarksAdapter(Context context, List mContentList, LinearLayout layout, HostRef bookmarksFragment) {
        this.mode = 0;
        this.store = new SparseBooleanArray();
        this.data = mContentList;
        this.context = context;
        ((Activity) this.context).getWindow().getDecorView().getSystemUiVisibility();
        this.folderNames = bookmarksFragment;
    }

    @Override
    public final int getItemCount() {
        switch (this.mode) {
            case 0:
                return ((List) this.data).size();
            default:
                // In folder mode the count comes from the map, which updateFolders keeps the same
                // size as the name list.
                return ((HashMap) this.data).size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.mode) {
            case 0:
                {
                    BookmarkViewHolder bookmarkHolder = (BookmarkViewHolder) holder;
                    Bookmark bookmark = (Bookmark) ((List) this.data).get(position);
                    TextView titleView = bookmarkHolder.titleView;
                    View wrapper = bookmarkHolder.wrapper;
                    View highlightView = bookmarkHolder.highlightView;
                    titleView.setText(bookmark.title);
                    bookmarkHolder.pageView.setText(String.valueOf(bookmark.pageNumber));
                    SparseBooleanArray sparseBooleanArray = (SparseBooleanArray) this.store;
                    // A position counts as highlighted when it is a key in store, whatever boolean
                    // is stored under it.
                    int size = sparseBooleanArray.size();
                    ArrayList selectedPositions = new ArrayList();
                    for (int i = 0; i < size; i++) {
                        selectedPositions.add(Integer.valueOf(sparseBooleanArray.keyAt(i)));
                    }
                    if (selectedPositions.contains(position)) {
                        highlightView.setBackgroundColor(this.context.getColor(R.color.colorSelectedPDFs));
                    } else {
                        // Unhighlighted rows get the theme's selectableItemBackground, which also
                        // replaces any highlight colour left by an earlier bind of a recycled
                        // holder.
                        TypedValue typedValue = new TypedValue();
                        this.context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
                        highlightView.setBackgroundResource(typedValue.resourceId);
                    }
                    // New listeners are made on every bind so each captures the bookmark now shown
                    // in this holder.
                    wrapper.setOnClickListener(new BookmarkClickListener(bookmarkHolder, this, bookmark));
                    wrapper.setOnLongClickListener(new BookmarkLongClickListener(bookmarkHolder, this, bookmark));
                    return;
                }
            default:
                {
                    FolderViewHolder folderHolder = (FolderViewHolder) holder;
                    ArrayList names = (ArrayList) this.folderNames;
                    // The name is looked up by the holder's current binding position rather than
                    // the position argument.
                    int adapterPosition = folderHolder.getBindingAdapterPosition();
                    TextView countView = folderHolder.countView;
                    String folderName = (String) names.get(adapterPosition);
                    folderHolder.nameView.setText(folderName);
                    Integer count = (Integer) ((HashMap) this.data).get(folderName);
                    // The count line shows only in list layout, that is when
                    // folder_grid_view_enabled is false (it defaults to true), and only for names
                    // present in the map; for a count of 3 the file_count plural is chosen for 3
                    // and formatted with 3.
                    if (!((PreferenceHolder) this.store).preferences.getBoolean("folder_grid_view_enabled", true) && count != null) {
                        countView.setVisibility(View.VISIBLE);
                        countView.setText(this.context.getResources()
                                .getQuantityString(R.plurals.file_count, count.intValue(), count));
                    } else {
                        countView.setVisibility(View.GONE);
                    }
                    folderHolder.wrapper.setOnClickListener(new ItemClickListener(1, this, folderHolder));
                    return;
                }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.mode) {
            case 0:
                {
                    View bookmarkView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_bookmark, parent, false);
                    BookmarkViewHolder holder = new BookmarkViewHolder(bookmarkView);
                    holder.titleView = bookmarkView.findViewById(R.id.bookmark_title);
                    holder.pageView = bookmarkView.findViewById(R.id.bookmark_page);
                    holder.wrapper = bookmarkView.findViewById(R.id.bookmark_wrapper);
                    holder.highlightView = bookmarkView.findViewById(R.id.highlight_selected_item);
                    return holder;
                }
            default:
                {
                    // The same preference picks the row layout, grid by default; it is read when a
                    // holder is created, so holders made before a change keep their old layout.
                    int layoutId = ((PreferenceHolder) this.store).preferences.getBoolean("folder_grid_view_enabled", true)
                            ? R.layout.list_item_folder_grid : R.layout.list_item_folder_pdf;
                    View folderView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
                    FolderViewHolder folderHolder = new FolderViewHolder(folderView);
                    folderHolder.wrapper = folderView.findViewById(R.id.folder_wrapper);
                    AppCompatImageView folderIcon = (AppCompatImageView) folderView.findViewById(R.id.folder_icon);
                    folderHolder.nameView = folderView.findViewById(R.id.folder_name);
                    folderHolder.countView = folderView.findViewById(R.id.count_files);
                    return folderHolder;
                }
        }
    }

    /**
     * Replaces folder contents in place: the map is cleared and refilled, then the name list is
     * rebuilt from its keys, so names follow HashMap iteration order, not insertion or
     * alphabetical order.
     */
    public void updateFolders(HashMap map) {
        HashMap folders = (HashMap) this.data;
        folders.clear();
        folders.putAll(map);
        ArrayList names = (ArrayList) this.folderNames;
        names.clear();
        names.addAll(folders.keySet());
        notifyDataSetChanged();
    }
}
