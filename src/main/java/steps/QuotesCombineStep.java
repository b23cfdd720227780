package steps;

import app.compat.PdfHelper;

import com.beldatia.android.pdfium.TOCEntry;

import kotlin.jvm.functions.Function3;

import models.QuoteModel;

import quotes.ChapterHeader;
import quotes.ListEntry;
import quotes.QuoteContent;
import quotes.QuoteItem;
import quotes.QuotesState;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The combine step of the quotes screen, run for each new pair of quote list and table of
 * contents: orders the quotes by page and, on a page, from the top down (a larger y is higher
 * up, as for the contents entries), puts each under the contents chapter of its position with one
 * ChapterHeader row before the quotes of each chapter, and gives the loaded state. It never
 * suspends, so it returns its result directly.
 */
public final class QuotesCombineStep implements Function3 {
    @Override
    public final Object invoke(Object quotes, Object toc, Object continuation) {
        ArrayList<QuoteModel> sorted = new ArrayList<>((List<QuoteModel>) quotes);
        sorted.sort(Comparator.comparingInt((QuoteModel quote) -> quote.page)
                .thenComparing(Comparator.comparingDouble((QuoteModel quote) -> quote.rawY).reversed()));
        LinkedHashMap<String, List<QuoteItem>> chapters = new LinkedHashMap<>();
        for (QuoteModel quote : sorted) {
            String chapter = PdfHelper.findTitleForPage(quote.page, quote.rawX, quote.rawY, (List<TOCEntry>) toc);
            chapters.computeIfAbsent(chapter, key -> new ArrayList<>()).add(new QuoteItem(quote, chapter));
        }
        ArrayList<ListEntry> rows = new ArrayList<>();
        for (Map.Entry<String, List<QuoteItem>> chapter : chapters.entrySet()) {
            // Quotes that no contents entry precedes have no chapter, so no header.
            if (chapter.getKey() != null) {
                rows.add(new ChapterHeader(chapter.getKey()));
            }
            for (QuoteItem quoteItem : chapter.getValue()) {
                rows.add(new QuoteContent(quoteItem));
            }
        }
        // Bit 2 marks the state as loaded; the error stays null.
        return new QuotesState(rows, null, 2);
    }
}
