package app.pdf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import h2.i1_2;

/**
 * The fields stay null until BookmarksAdapter looks them up in the inflated folder layout.
 */
public final class FolderViewHolder extends i1_2 {
    public ViewGroup wrapper;
    public TextView nameView;
    public TextView countView;

    public FolderViewHolder(View itemView) {
        super(itemView);
    }
}
