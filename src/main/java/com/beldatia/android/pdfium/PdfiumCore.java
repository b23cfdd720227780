/*
 * Wraps a native PDF library for opening documents, loading and rendering pages, reading links,
 * metadata, outlines and text, all addressed by native handles held in a PdfDocumentRef. The
 * wrappers mostly make their native calls inside the shared static lock, so only one thread at a
 * time enters the library. A document is opened from a ParcelFileDescriptor whose kernel
 * descriptor number is read by reflection. Pages must be loaded with loadPage before rendering,
 * link lookup or coordinate mapping can find their handle in the document's page map.
 * closeDocument releases text pages, then pages, then the document, then the descriptor.
 */
package com.beldatia.android.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.beldatia.android.pdfium.util.Size;

import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import document.PdfLink;
import document.PdfDocumentRef;
import document.DocumentMeta;

public class PdfiumCore {

    private static final String TAG = "com.beldatia.android.pdfium.PdfiumCore";

    /**
     * Screen density in dots per inch, read once in the constructor and passed to the native
     * page-size and render calls.
     */
    public final int displayDensity;

    static {
        // Both loads share one try, so if the first fails the second is skipped. The error is only
        // logged, and any later native method call then throws UnsatisfiedLinkError.
        try {
            System.loadLibrary("pdfium");
            System.loadLibrary("libpdfium");
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "Native libraries failed to load - " + e);
        }
    }
    /**
     * ensure that only one thread access pdfium lib
     */
    public static final Object lock = new Object();

    /**
     * Context needed to get Metrics
     *
     * @param context
     */
    public PdfiumCore(Context context) {
        // The field is final, so a later change in display density does not reach size or render
        // calls made through this instance.
        displayDensity = context.getResources().getDisplayMetrics().densityDpi;
        Log.d(TAG, "Starting PdfiumAndroid ");
    }


    public final int getPageCount(PdfDocumentRef doc) {
        synchronized (lock) {
            return nativeGetPageCount(doc.nativeDocPtr);
        }
    }

    private native int nativeGetPageCount(long documentPtr);

    /**
     * Looks only at a page already loaded through loadPage; an unloaded index returns an empty
     * list rather than failing. Each native link handle is queried for a destination page, a URI
     * and a rectangle, and the results become one PdfLink.
     */
    public final ArrayList getPageLinks(PdfDocumentRef doc, int index) {
        synchronized (lock) {
            ArrayList links = new ArrayList();
            Long pagePtr = doc.pagePtrs.get(index);
            if (pagePtr == null) {
                return links;
            }
            long[] linkPtrs = nativeGetPageLinks(pagePtr);
            for (long linkPtr : linkPtrs) {
                Integer pageIdx = nativeGetDestPageIndex(doc.nativeDocPtr, linkPtr);
                String uri = nativeGetLinkURI(doc.nativeDocPtr, linkPtr);
                RectF rect = nativeGetLinkRect(linkPtr);
                // A link needs a rectangle plus a page or a URI. For example, a rect with URI "x"
                // and no page is kept with a null page index, while a rect with neither is
                // dropped.
                if (rect != null && (pageIdx != null || uri != null)) {
                    links.add(new PdfLink(rect, pageIdx, uri));
                }
            }
            return links;
        }
    }

    private native long[] nativeGetPageLinks(long pagePtr);

    private native Integer nativeGetDestPageIndex(long docPtr, long linkPtr);

    private native String nativeGetLinkURI(long docPtr, long linkPtr);

    private native RectF nativeGetLinkRect(long linkPtr);


    /**
     * Records the handle in the document's page map under its index, where renderPageBitmap,
     * getPageLinks, pageCoordsToDevice and closeDocument look it up.
     */
    public final long loadPage(PdfDocumentRef doc, int pageIndex) {
        synchronized (lock) {
            long pagePtr = nativeLoadPage(doc.nativeDocPtr, pageIndex);
            doc.pagePtrs.put(pageIndex, pagePtr);
            return pagePtr;
        }
    }

    private native long nativeLoadPage(long docPtr, int pageIndex);

    public final Size getPageSize(PdfDocumentRef doc, int index) {
        synchronized (lock) {
            // Only the document handle is passed, so the page need not be loaded first. The
            // density lets the native side scale the size.
            return nativeGetPageSizeByIndex(doc.nativeDocPtr, index, displayDensity);
        }
    }

    private native Size nativeGetPageSizeByIndex(long docPtr, int pageIndex, int dpi);


    /**
     * Draws a loaded page into the bitmap with the given offset and draw size, at the display
     * density. A null bitmap, or a page not yet loaded, raises NullPointerException inside the
     * try. That exception is logged and the method returns without drawing.
     */
    public final void renderPageBitmap(PdfDocumentRef doc, Bitmap bitmap, int pageIndex, int startX, int startY,
                                       int drawSizeX, int drawSizeY, boolean renderAnnot) {

        synchronized (lock) {
            try {
                Objects.requireNonNull(bitmap);

                Long pagePtr = doc.pagePtrs.get(pageIndex);
                Objects.requireNonNull(pagePtr);
                nativeRenderPageBitmap(pagePtr, bitmap, displayDensity, startX, startY, drawSizeX, drawSizeY, renderAnnot);
            }
            catch (NullPointerException e) {
                Log.e(TAG, "renderPageBitmap: ", e);
            }catch(Exception e){
                Log.e(TAG,"Exception throw from native", e);
            }

        }
    }

    private native void nativeRenderPageBitmap(long pagePtr, Bitmap bitmap, int dpi, int startX, int startY, int drawSizeHor, int drawSizeVer, boolean renderAnnot);

    /**
     * The whole teardown runs under the lock, in order: text pages, pages, the document handle,
     * then the file descriptor. Both maps are cleared, so no later lookup finds a closed handle.
     */
    public final void closeDocument(PdfDocumentRef doc) {
        synchronized (lock) {
            for (Integer textPageKey : doc.textPagePtrs.keySet()) {
                Long textPagePtr = doc.textPagePtrs.get(textPageKey);

                if (textPagePtr != null) {
                    closeTextPage(textPagePtr);
                }
            }
            doc.textPagePtrs.clear();

            for (Integer pageKey : doc.pagePtrs.keySet()) {
                Long pagePtr = doc.pagePtrs.get(pageKey);

                if (pagePtr != null) {
                    nativeClosePage(pagePtr);
                }
            }

            doc.pagePtrs.clear();
            nativeCloseDocument(doc.nativeDocPtr);

            // Errors from closing the descriptor are ignored. The field is then nulled, so a
            // second call skips this step.
            if (doc.parcelFileDescriptor != null) {
                try {
                    doc.parcelFileDescriptor.close();
                } catch (IOException ignored) {
                }
                doc.parcelFileDescriptor = null;
            }
        }
    }

    /**
     * Reads the document's info entries by tag name under the lock and stores the title and author
     * in a new DocumentMeta.
     */
    public final DocumentMeta getDocumentMeta(PdfDocumentRef doc) {
        synchronized (lock) {
            DocumentMeta meta = new DocumentMeta();
            meta.title = nativeGetDocumentMetaText(doc.nativeDocPtr, "Title");
            meta.author = nativeGetDocumentMetaText(doc.nativeDocPtr, "Author");
            nativeGetDocumentMetaText(doc.nativeDocPtr, "Subject");
            nativeGetDocumentMetaText(doc.nativeDocPtr, "Keywords");
            nativeGetDocumentMetaText(doc.nativeDocPtr, "Creator");
            nativeGetDocumentMetaText(doc.nativeDocPtr, "Producer");
            nativeGetDocumentMetaText(doc.nativeDocPtr, "CreationDate");
            nativeGetDocumentMetaText(doc.nativeDocPtr, "ModDate");

            return meta;
        }
    }


    public final ArrayList getBookmarkTree(PdfDocumentRef doc) {
        synchronized (lock) {
            ArrayList bookmarks = new ArrayList();
            // A null parent handle asks for the first top-level outline item. A null result means
            // the document has no outline, and an empty list is returned.
            Long bookmarkPtr = nativeGetFirstChildBookmark(doc.nativeDocPtr, null);
            if (bookmarkPtr != null) {
                collectBookmarks(bookmarks, doc, bookmarkPtr);
            }
            return bookmarks;
        }
    }

    /**
     * Walks the outline depth first. Each item is appended, its children are collected into its
     * own children list, and then its next sibling is appended to the same list. Example: outline
     * A(B, C), D yields [A, D] with A.children = [B, C]. Each sibling is handled by a further
     * nested call, so call depth grows with sibling count as well as nesting. It takes no lock
     * itself and runs under the lock only when reached from getBookmarkTree.
     */
    public final void collectBookmarks(List bookmarks, PdfDocumentRef doc, long bookmarkPtr) {
        PdfDocument$Bookmark bookmark = new PdfDocument$Bookmark();
        bookmark.title = nativeGetBookmarkTitle(bookmarkPtr);

        // Native code writes the destination page, offsets and zoom into this object before it is
        // added to the list.
        nativeSetBookmarkCoordinates(doc.nativeDocPtr, bookmarkPtr, bookmark);
        bookmarks.add(bookmark);

        Long childPtr = nativeGetFirstChildBookmark(doc.nativeDocPtr, bookmarkPtr);
        if (childPtr != null) {
            collectBookmarks(bookmark.children, doc, childPtr);
        }

        Long siblingPtr = nativeGetSiblingBookmark(doc.nativeDocPtr, bookmarkPtr);
        if (siblingPtr != null) {
            collectBookmarks(bookmarks, doc, siblingPtr);
        }
    }


    private native void nativeGetBookmarksArrayList(long documentPtr, ArrayList<TOCEntry> output);


    /**
     * Native code appends table-of-contents entries directly into the list it is given, while the
     * lock is held.
     */
    public final ArrayList<TOCEntry> getTableOfContents(PdfDocumentRef doc) {
        synchronized (lock) {
            ArrayList<TOCEntry> bookmarks = new ArrayList<>();
            nativeGetBookmarksArrayList(doc.nativeDocPtr, bookmarks);
            return bookmarks;
        }

    }


    private native Long nativeGetFirstChildBookmark(long docPtr, Long bookmarkPtr);

    private native Long nativeGetSiblingBookmark(long docPtr, long bookmarkPtr);

    private native String nativeGetBookmarkTitle(long bookmarkPtr);

    private native void nativeSetBookmarkCoordinates(long docPtr, long bookmarkPtr, PdfDocument$Bookmark bookmark);

    private native String nativeGetDocumentMetaText(long docPtr, String tag);

    public static native long nativeGetStringChars(String text);

    public static native void nativeReleaseStringChars(long textPtr);

    // ---- Text functions
    public native long nativeLoadTextPage(long pagePtr);

    public static native long nativeGetTextOffset(long textPtr, int startIndex, int count);

    public native String nativeGetText(long textPtr);

    public native int nativeCountRects(long textPtr, int startIndex, int count);

    public native int nativeGetCharIndexAtCoord(long pagePtr, double width, double height, long textPtr, double posX, double posY, double tolX, double tolY);

    private native int nativeCountAndGetLineRects(long textPtr, int posX, int posY, int width, int height, ArrayList<RectF> rects, long n, int textLength, int metaPtr, float fontSize, float pages);

    private native int nativeCountAndGetRects(long textPtr, int metaPtr, int overlayPtr, int n, int textLength, ArrayList<RectF> rects, long meta, int charIndex, int flags, float right);


    public native int nativeGetCharPos(long textPtr, int startPage, int endPage, int scrollY, int maxY, RectF rect, long overlayPtr, int flags, boolean vertical);

    public native long nativeFindTextPageStart(long textPtr, long findTextPtr, int flags, int startIdx);

    public native int nativeFindTextPage(long textPageStartPtr, String findText, int flags);

    public native void nativeFindTextPageEnd(long textPagePtr);

    public native long nativeGetRect(long pagePtr, int page, int textPtr, int line, int left, long orientation, RectF rect, int scale, float mZoom);

    public native boolean closeTextPage(long textPageStartPtr);

    public native boolean nativeFindTextPageNext(long searchPageStartPtr);

    public native int nativeGetFindIdx(long searchPageStartPtr);

    public native int nativeGetFindLength(long searchPageStartPtr);

    public native int nativeGetMixedLooseCharPos(long textPtr, int startX, int startY, int scrollY, int maxY, RectF out, long mzoom, int charIndex, boolean loose);

    // --- Search
    public final int countAndGetRects(long textPage, Size pageSize, ArrayList linkPtr, long orientation, int width, int height, boolean lineMode, float left, float top) {
        // lineMode chooses the line-rectangle call, which receives both left and top; the other
        // call receives only top. Both get zeros for the two int positions after the text page,
        // then the page width and height, and both fill the given list.
        synchronized (lock) {
            return lineMode
                    ? nativeCountAndGetLineRects(textPage, 0, 0, pageSize.width, pageSize.height, linkPtr, orientation, width, height, left, top)
                    : nativeCountAndGetRects(textPage, 0, 0, pageSize.width, pageSize.height, linkPtr, orientation, width, height, top);
        }
    }

    /**
     * Maps a point in page space to device pixels within the given draw area, always with rotation
     * 0. The page must already be loaded, or requireNonNull throws NullPointerException.
     */
    public final Point pageCoordsToDevice(PdfDocumentRef doc, int pageIdx, int startX, int startY, int sizeX, int sizeY,
                                          double pageX, double pageY) {
        Long pagePtr = doc.pagePtrs.get(pageIdx);
        Objects.requireNonNull(pagePtr);
        return nativePageCoordsToDevice(pagePtr, startX, startY, sizeX, sizeY, 0, pageX, pageY);
    }

    private native Point nativePageCoordsToDevice(long pagePtr, int startX, int startY, int sizeX, int sizeY, int rotate,
                                                  double pageX, double pageY);

    /**
     * The descriptor is stored on the document before opening, so closeDocument later closes it
     * along with the native handle.
     */
    public final PdfDocumentRef openDocument(ParcelFileDescriptor fd, final String password) throws IOException {
        PdfDocumentRef doc = new PdfDocumentRef();
        doc.parcelFileDescriptor = fd;
        synchronized (lock) {
            // If reflection fails, -1 is passed to native code as the descriptor number.
            int fdNum = getNumFd(fd);
            doc.nativeDocPtr = nativeOpenDocument(fdNum, password);
        }

        // A zero handle from native code means the open failed, and it is turned into an
        // IOException.
        if (doc.nativeDocPtr == 0) {
            throw new IOException("Cannot open document");
        }

        return doc;
    }

    /**
     * Cached reflective handle to FileDescriptor's private int field. It is looked up once, on
     * first use, and shared by all instances.
     */
    public static Field descriptorField = null;

    /**
     * Helps to get the current linux kernel fd number associated with the given fd in java.
     *
     * @param pfd
     * @return linux file descriptor associated with the given fd in java.
     */
    private int getNumFd(ParcelFileDescriptor pfd) {
        // Stays -1 when the field cannot be found or read; the error is only logged.
        int fdNum = -1;
        FileDescriptor fileDescriptor = pfd.getFileDescriptor();
        try {
            if (descriptorField == null) {
                descriptorField = FileDescriptor.class.getDeclaredField("descriptor");
                descriptorField.setAccessible(true);
            }
            fdNum = descriptorField.getInt(fileDescriptor);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            Log.e(TAG, "getNumFd: Failed to get FileDescriptor (int)", e);
        }
        return fdNum;
    }

    // -- native methods

    private native long nativeOpenDocument(int fd, String password);

    private native void nativeCloseDocument(long documentPtr);

    private native void nativeClosePage(long pagePtr);


}
