/*
 * Holds the views of one PDF row; the constructor only passes the row view up, so every field
 * stays null until whoever creates the holder assigns it. Row click listeners read its binding
 * position at click time.
 */
package app.pdf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

public final class PdfViewHolder extends RecyclerView.ViewHolder {
    public ProgressBar progress;
    public ImageView menuButton;
    public RelativeLayout wrapper;
    public AppCompatImageView iconView;
    public View selectionOverlay;
    public TextView nameView;
    public TextView sizeView;
    public TextView dateView;

    public PdfViewHolder(View itemView) {
        super(itemView);
    }
}
