// Stand-in for the PDF view library's PdfFile: an open document as PDFView lays it out, the pages
// one after the other along the scroll axis, each scaled to the view by the fit policy. Sizes and
// offsets here are pixels at zoom 1.
package pdfviewer.render;

import android.util.SparseBooleanArray;

import com.beldatia.android.pdfium.PdfiumCore;
import com.beldatia.android.pdfium.util.Size;

import java.util.ArrayList;

import document.PdfDocumentRef;
import errors.PdfException;
import geometry.PageSize;
import pdfutil.FitMode;

public class PdfCore {

    public final PdfiumCore pdfium;

    public final PdfDocumentRef document;

    /** Document pages opened for rendering. */
    public final SparseBooleanArray openedPages = new SparseBooleanArray();

    /** Page count. */
    public final int pageCount;

    private final Size[] originalSizes;
    private final FitMode fitPolicy;
    private final boolean vertical;
    private final int spacing;
    private final boolean autoSpacing;
    private final boolean fitEachPage;

    private PageSize[] pageSizes;
    private float[] pageStarts;
    private float[] slotStarts;
    private float documentLength;
    private float maxCrossSize;

    public PdfCore(PdfiumCore pdfium, PdfDocumentRef document, FitMode fitPolicy, boolean vertical, int spacing,
                   boolean autoSpacing, boolean fitEachPage) {
        this.pdfium = pdfium;
        this.document = document;
        this.fitPolicy = fitPolicy == null ? FitMode.WIDTH : fitPolicy;
        this.vertical = vertical;
        this.spacing = spacing;
        this.autoSpacing = autoSpacing;
        this.fitEachPage = fitEachPage;
        this.pageCount = pdfium.getPageCount(document);
        originalSizes = new Size[pageCount];
        for (int i = 0; i < pageCount; i++) originalSizes[i] = pdfium.getPageSize(document, i);
        pageSizes = new PageSize[pageCount];
        pageStarts = new float[pageCount];
        slotStarts = new float[pageCount];
    }

    /** Fits the pages to a view of the given size and lays them out. */
    public void recalculate(int viewWidth, int viewHeight) {
        float maxWidth = 0;
        float maxHeight = 0;
        for (Size size : originalSizes) {
            maxWidth = Math.max(maxWidth, size.width);
            maxHeight = Math.max(maxHeight, size.height);
        }
        float commonScale = scale(maxWidth, maxHeight, viewWidth, viewHeight);
        maxCrossSize = 0;
        for (int i = 0; i < pageCount; i++) {
            Size size = originalSizes[i];
            float scale = fitEachPage ? scale(size.width, size.height, viewWidth, viewHeight) : commonScale;
            pageSizes[i] = new PageSize(size.width * scale, size.height * scale);
            maxCrossSize = Math.max(maxCrossSize, vertical ? pageSizes[i].width : pageSizes[i].height);
        }
        float viewLength = vertical ? viewHeight : viewWidth;
        float offset = 0;
        for (int i = 0; i < pageCount; i++) {
            float length = vertical ? pageSizes[i].height : pageSizes[i].width;
            slotStarts[i] = offset;
            if (autoSpacing) {
                // Each page takes at least the whole view, centred in its slot.
                float extra = Math.max(spacing, viewLength - length);
                pageStarts[i] = offset + extra / 2;
                offset += length + extra;
            } else {
                pageStarts[i] = offset;
                offset += length + (i < pageCount - 1 ? spacing : 0);
            }
        }
        documentLength = offset;
    }

    private float scale(float width, float height, int viewWidth, int viewHeight) {
        if (width <= 0 || height <= 0) return 1;
        switch (fitPolicy) {
            case HEIGHT:
                return viewHeight / height;
            case BOTH:
                return Math.min(viewWidth / width, viewHeight / height);
            default:
                return viewWidth / width;
        }
    }

    public PageSize getPageSize(int page) {
        if (page < 0 || page >= pageCount || pageSizes[page] == null) return new PageSize(0, 0);
        return pageSizes[page];
    }

    /** Where the page starts along the scroll axis. */
    public float getPageOffset(int page) {
        return pageStarts[page];
    }

    /** Where the page's slot (the page with the space before it) starts along the scroll axis. */
    public float getSlotOffset(int page) {
        return slotStarts[page];
    }

    /** Where the page starts across the scroll axis: pages are centred on the widest one. */
    public float getSecondaryPageOffset(int page) {
        PageSize size = getPageSize(page);
        return (maxCrossSize - (vertical ? size.width : size.height)) / 2;
    }

    public float getDocLen() {
        return documentLength;
    }

    public float getMaxCrossSize() {
        return maxCrossSize;
    }

    /** The page whose slot holds the given offset along the scroll axis. */
    public int getPageAtOffset(float offset) {
        int page = 0;
        for (int i = 0; i < pageCount; i++) {
            if (slotStarts[i] <= offset) page = i;
        }
        return page;
    }

    /** The document page shown as the given page, or -1. */
    public int getDocumentPage(int page) {
        return page < 0 || page >= pageCount ? -1 : page;
    }

    public Size getOriginalSize(int page) {
        return originalSizes[page];
    }

    public void openPage(int page) throws PdfException {
        int documentPage = getDocumentPage(page);
        if (documentPage < 0) return;
        synchronized (PdfiumCore.lock) {
            if (openedPages.get(documentPage, false)) return;
            try {
                pdfium.loadPage(document, documentPage);
                openedPages.put(documentPage, true);
            } catch (Exception e) {
                throw new PdfException(page, e);
            }
        }
    }

    /** Native page pointer, the page opened when needed. */
    public long getNativePage(int page) {
        synchronized (PdfiumCore.lock) {
            Long pagePtr = document.pagePtrs.get(page);
            if (pagePtr == null) {
                pagePtr = pdfium.loadPage(document, page);
                openedPages.put(page, true);
            }
            return pagePtr;
        }
    }

    /** Native text page pointer of the page, loaded when needed. */
    public long getTextPagePointer(int page) {
        synchronized (PdfiumCore.lock) {
            Long textPtr = document.textPagePtrs.get(page);
            if (textPtr == null) {
                textPtr = pdfium.nativeLoadTextPage(getNativePage(page));
                document.textPagePtrs.put(page, textPtr);
            }
            return textPtr;
        }
    }

    public ArrayList getPageLinks(int page) {
        getNativePage(page);
        return pdfium.getPageLinks(document, page);
    }

    public void dispose() {
        pdfium.closeDocument(document);
    }
}
