package callbacks;

import com.beldatia.android.pdfium.TOCEntry;

import java.util.Comparator;

/**
 * Kind 3: orders table-of-contents entries by page, and on one page from the top down (a larger
 * y, in page coordinates with y up, comes first), the order PdfHelper.findTitleForPage searches.
 */
public final class TocEntryComparator implements Comparator {
    public final int kind;

    public TocEntryComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        TOCEntry a = (TOCEntry) first;
        TOCEntry b = (TOCEntry) second;
        int byPage = Long.compare(a.pageIndex, b.pageIndex);
        if (byPage != 0) {
            return byPage;
        }
        return Float.compare(b.y, a.y);
    }
}
