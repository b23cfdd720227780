package app.pdf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import h2.i1_2;

/**
 * All view fields start null. Whoever creates the holder must assign them from the inflated view
 * before binding reads them.
 */
public final class PdfViewHolder extends i1_2 {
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
