/*
 * Holds the views of one author row in a RecyclerView. The constructor looks up the wrapper, name
 * and PDF count views once from the inflated layout and keeps them with the owning ResultsAdapter,
 * so binding code can reuse them without searching the layout again.
 */
package app.pdf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.pp.pdfviewer.R;

public final class AuthorViewHolder extends RecyclerView.ViewHolder
{
    public final ResultsAdapter adapter;
    public final TextView authorName;
    public final ViewGroup authorWrapper;
    public final TextView pdfCount;

    public AuthorViewHolder(final ResultsAdapter adapter, final View view)
    {
        super(view);
        this.adapter = adapter;
        authorWrapper = view.findViewById(R.id.author_wrapper);
        final AppCompatImageView authorIcon = (AppCompatImageView)view.findViewById(R.id.author_icon);
        authorName = view.findViewById(R.id.author_name);
        pdfCount = view.findViewById(R.id.pdf_count);
    }
}
