/*
 * Holds the views of one folder row; BookmarksAdapter.onCreateViewHolder assigns every field right
 * after construction, from either the grid or the list layout.
 */
package app.pdf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class FolderViewHolder extends RecyclerView.ViewHolder {
    public ViewGroup wrapper;
    public TextView nameView;
    public TextView countView;

    public FolderViewHolder(View itemView) {
        super(itemView);
    }
}
