/*
 * Supplies DiffUtil with identity and content checks for four list kinds, chosen by the type given
 * at construction: 0 for authors, 1 for search results, 2 for quote list rows and any other value
 * for PDFs. DiffUtil first asks areItemsTheSame to pair old and new rows, then asks
 * areContentsTheSame for paired rows to decide whether they must be rebound.
 */
package app.pdf;

import java.util.Objects;

import androidx.recyclerview.widget.DiffUtil;

import models.Author;
import models.Pdf;

import quotes.ChapterHeader;
import quotes.ListEntry;
import quotes.QuoteContent;

import search.SearchResult;

public final class ItemDiffCallback extends DiffUtil.ItemCallback
{
    /**
     * Selects the item kind. Both methods cast without checks, so the items passed in must be of
     * that kind.
     */
    public final int type;

    public ItemDiffCallback(int type)
    {
        this.type = type;
    }

    @Override
    public final boolean areContentsTheSame(final Object oldItem, final Object newItem)
    {
        switch (type)
        {
            default:
            {
                return ((Pdf)oldItem).equals((Pdf)newItem);
            }
            case 2:
            {
                final ListEntry quoteRow = (ListEntry)oldItem;
                final ListEntry quoteRow2 = (ListEntry)newItem;
                if (quoteRow instanceof ChapterHeader && quoteRow2 instanceof ChapterHeader)
                {
                    // Two chapter headers match when their titles are equal.
                    return ((ChapterHeader)quoteRow).title.equals(((ChapterHeader)quoteRow2).title);
                }
                // Two quote rows match when their quote model ids are equal. A header compared
                // with a quote row never matches.
                return quoteRow instanceof QuoteContent && quoteRow2 instanceof QuoteContent
                        && ((QuoteContent)quoteRow).quoteItem.quoteModel.id == ((QuoteContent)quoteRow2).quoteItem.quoteModel.id;
            }
            case 1:
            {
                final SearchResult searchResult = (SearchResult)oldItem;
                final SearchResult searchResult2 = (SearchResult)newItem;
                // Search results are compared only by the PDF's file, so changes to other result
                // fields do not cause a rebind.
                return searchResult.pdf.getFile().equals(searchResult2.pdf.getFile());
            }
            case 0:
            {
                final Author author = (Author)oldItem;
                final Author author2 = (Author)newItem;
                // Objects.equals makes two null names equal.
                return Objects.equals(author.name, author2.name);
            }
        }
    }

    /**
     * Identity uses each kind's own equals, except PDFs, which are the same item when their path
     * is the same. The contents check above then looks only at the displayed field, and at every
     * field for PDFs.
     */
    @Override
    public final boolean areItemsTheSame(final Object oldItem, final Object newItem)
    {
        switch (type)
        {
            default:
            {
                final Pdf pdf = (Pdf)oldItem;
                final Pdf pdf2 = (Pdf)newItem;
                return pdf.absolutePath.equals(pdf2.absolutePath);
            }
            case 2:
            {
                return ((ListEntry)oldItem).equals((ListEntry)newItem);
            }
            case 1:
            {
                return ((SearchResult)oldItem).equals((SearchResult)newItem);
            }
            case 0:
            {
                return ((Author)oldItem).equals((Author)newItem);
            }
        }
    }
}
