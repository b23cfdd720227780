/*
 * Backs two list screens with one ListAdapter whose diff callback and row type depend on the
 * constructor: an author list, where each row shows a name and a pluralised PDF count and reacts
 * to taps, and a list of in-document search results, where each row shows the matched text with
 * the match highlighted, its page and its chapter. Items come from the list submitted to the
 * ListAdapter and are fetched by getItem. In search mode the holder also receives the host, the
 * match and the position on bind, and loses them on recycle.
 */
package app.pdf;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.pp.pdfviewer.AuthorsActivity;
import com.pp.pdfviewer.R;

import host.ActivityHost;
import models.Author;
import search.SearchResult;
import text.TextMatch;

import kotlin.jvm.internal.Intrinsics;

public final class ResultsAdapter extends ListAdapter {
    /**
     * An AuthorsActivity in mode 0 or an ActivityHost in mode 1; only search mode reads it back.
     */
    public final Object owner;
    // 0: author list, 1: search results
    public final int mode;

    public ResultsAdapter(AuthorsActivity activity) {
        super(new ItemDiffCallback(0));
        this.mode = 0;
        this.owner = activity;
    }

    public ResultsAdapter(ActivityHost host) {
        super(PdfDefaults.searchResultDiffCallback);
        this.mode = 1;
        this.owner = host;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.mode) {
            case 0:
                AuthorViewHolder authorHolder = (AuthorViewHolder) holder;
                Object item = getItem(position);
                Intrinsics.checkNotNullExpressionValue(item, "getItem(...)");
                Author author = (Author) item;
                authorHolder.authorName.setText(author.name);
                String pdfCount = authorHolder.itemView.getContext().getResources().getQuantityString(R.plurals.file_count, author.pdfCount, author.pdfCount);
                Intrinsics.checkNotNullExpressionValue(pdfCount, "getQuantityString(...)");
                authorHolder.pdfCount.setText(pdfCount);
                // The author and its position are captured per bind so a recycled holder reports
                // the author it now shows.
                authorHolder.authorWrapper.setOnClickListener(new ItemClickListener(authorHolder.adapter, author, position));
                return;
            default:
                PdfSearchResultViewHolder resultHolder = (PdfSearchResultViewHolder) holder;
                Object resultObject = getItem(position);
                Intrinsics.checkNotNullExpressionValue(resultObject, "getItem(...)");
                SearchResult resultItem = (SearchResult) resultObject;
                ActivityHost host = (ActivityHost) this.owner;
                TextView pageTV = resultHolder.pageText;
                TextView chapterTV = resultHolder.chapterText;
                TextMatch result = resultItem.match;
                // Page indexes count from 0, so a match with pageIndex 0 is shown as page 1.
                CharSequence pageNumToString = String.valueOf(result.pageIndex + 1);
                // Yellow at alpha 128 of 255, about half opacity, so the text stays readable under
                // it.
                int argb = Color.argb(128, 255, 255, 0);
                String text = result.text;
                int start = result.matchStart;
                int end = result.matchEnd;
                SpannableString spanString = result.spannable;
                // Build the highlighted text once and cache it on the match
                if (spanString == null) {
                    spanString = new SpannableString(text);
                    // The span is added only for a non-empty range inside the text; a range such
                    // as start 5 and end 3, or an end past the text length, leaves the text
                    // unhighlighted instead of making setSpan throw.
                    if (start >= 0 && end <= text.length() && start < end) {
                        spanString.setSpan(new BackgroundColorSpan(argb), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // Cached on the match, so rebinding the same result, for example after
                    // scrolling back, reuses the span instead of rebuilding it.
                    result.spannable = spanString;
                }
                TextView resultTV = resultHolder.resultText;
                resultTV.setText(spanString);
                String chapterName = resultItem.chapter;
                pageTV.setText(pageNumToString);
                // A result with no chapter hides the chapter line rather than showing empty text.
                if (chapterName != null) {
                    chapterTV.setText(chapterName);
                    chapterTV.setVisibility(View.VISIBLE);
                } else {
                    Intrinsics.checkNotNullExpressionValue(chapterTV, "chapterTV");
                    chapterTV.setVisibility(View.GONE);
                }
                // These fields tie the holder to its current result until onViewRecycled clears
                // them.
                resultHolder.host = host;
                resultHolder.searchResultEntry = result;
                resultHolder.boundPosition = position;
                return;
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        switch (this.mode) {
            // Only search rows hold per-bind state to reset; author holders are left as they are.
            case 1:
                PdfSearchResultViewHolder resultHolder = (PdfSearchResultViewHolder) holder;
                Intrinsics.checkNotNullParameter(resultHolder, "holder");
                resultHolder.resultText.setText("");
                resultHolder.pageText.setText("");
                TextView chapterTV = resultHolder.chapterText;
                chapterTV.setText("");
                chapterTV.setVisibility(View.GONE);
                resultHolder.searchResultEntry = null;
                resultHolder.host = null;
                // -1 marks the holder as bound to no position.
                resultHolder.boundPosition = -1;
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.mode) {
            case 0:
                Context context = parent.getContext();
                View authorView = LayoutInflater.from(context).inflate(R.layout.list_item_author, parent, false);
                Intrinsics.checkNotNull(authorView);
                return new AuthorViewHolder(this, authorView);
            default:
                Context resultContext = parent.getContext();
                View resultView = LayoutInflater.from(resultContext).inflate(R.layout.list_item_pdf_search_result, parent, false);
                Intrinsics.checkNotNull(resultView);
                return new PdfSearchResultViewHolder(resultView);
        }
    }
}
