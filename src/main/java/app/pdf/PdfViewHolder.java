package app.pdf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * All view fields start null. Whoever creates the holder must assign them from the inflated view
 * before binding reads them.
 */
public final class PdfViewHolder extends RecyclerView.ViewHolder {
    public ProgressBar progress;
    public ImageView thumbnail;
    public RelativeLayout wrapper;
    public AppCompatImageView iconView;
    public View root;
    public TextView dateView;
    public TextView titleView;
    public TextView subtitleView;

    public PdfViewHolder(View itemView) {
        super(itemView);
    }
}
