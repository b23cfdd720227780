/*
 * Holds the views of one search-result row, looked up once by id, plus mutable fields for the
 * match, host and bound position. Clicks on the row container go to ViewClickDispatcher, given
 * code 7 and this holder.
 */
package app.pdf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pp.pdfviewer.R;

import app.callbacks.ViewClickDispatcher;
import host.ActivityHost;

import text.TextMatch;

import kotlin.jvm.internal.Intrinsics;

public final class PdfSearchResultViewHolder extends RecyclerView.ViewHolder {
    public final TextView resultText;
    public final TextView pageText;
    public final TextView chapterText;
    public final View container;
    public TextMatch searchResultEntry;
    public ActivityHost host;
    public int boundPosition;

    public PdfSearchResultViewHolder(View itemView) {
        super(itemView);
        resultText = itemView.findViewById(R.id.list_item_pdf_search_result_text);
        pageText = itemView.findViewById(R.id.list_item_pdf_search_result_page);
        chapterText = itemView.findViewById(R.id.list_item_pdf_search_result_chapter);
        container = itemView.findViewById(R.id.pdf_list_pdf_search_result_container);
        // Only the container is checked for null, because a click listener is attached to it right
        // away.
        Intrinsics.checkNotNullExpressionValue(container, "findViewById(...)");
        // -1 is outside every valid adapter position, so it marks the holder as not yet bound.
        boundPosition = -1;

        this.container.setOnClickListener(new ViewClickDispatcher(7, this));
    }
}
