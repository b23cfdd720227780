// Stand-in for the pdfium native library (libpdfium), which cannot load here: a Robolectric shadow of
// the native methods of com.beldatia.android.pdfium.PdfiumCore that its callers reach, doing the work
// with Apache PDFBox. Documents, pages, text pages, links, outline items, strings and searches are
// handed out as long handles, as the native pointers are. It also stands in for PdfiumCore.getNumFd,
// which reads a field that only Android's FileDescriptor has. robolectric.properties names this
// shadow and instruments PdfiumCore's package.
//
// Coordinates: "page coordinates" are PDF points with the origin at the lower left of the page's
// crop box and y going up, as pdfium gives them; "device" coordinates are pixels of a page drawn
// sizeX x sizeY at (startX, startY), y going down.
package pdfium.shadow;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.ParcelFileDescriptor;

import com.beldatia.android.pdfium.PdfDocument$Bookmark;
import com.beldatia.android.pdfium.PdfPasswordException;
import com.beldatia.android.pdfium.PdfiumCore;
import com.beldatia.android.pdfium.TOCEntry;
import com.beldatia.android.pdfium.util.Size;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDDocumentInformation;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.pdfbox.pdmodel.interactive.action.PDAction;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionGoTo;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionURI;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDNamedDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitRectangleDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitWidthDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageXYZDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

@Implements(PdfiumCore.class)
public class ShadowPdfiumCore {

    /**
     * Handles are keys of this map, counted up from 1, rather than the memory addresses the native
     * library hands out, so a handle that is unknown or already closed finds nothing here and each
     * method falls back to 0, null, -1, false or an empty result instead of reaching freed memory.
     */
    private static final Map<Long, Object> handles = new ConcurrentHashMap<>();
    private static final AtomicLong nextHandle = new AtomicLong(1);

    /** An open document. Every handle made from it is listed in owned and dropped with it. */
    static final class Doc {
        final PDDocument pdf;
        final PDFRenderer renderer;
        final List<Long> owned = new ArrayList<>();

        Doc(PDDocument pdf) {
            this.pdf = pdf;
            this.renderer = new PDFRenderer(pdf);
        }
    }

    static final class Page {
        final Doc doc;
        final int index;
        final PDPage page;

        Page(Doc doc, int index) {
            this.doc = doc;
            this.index = index;
            this.page = doc.pdf.getPage(index);
        }
    }

    /** The text of a page; boxes[i] is the box of text.charAt(i) in points from the top left, or null. */
    static final class TextPage {
        final Page page;
        final String text;
        final RectF[] boxes;

        TextPage(Page page, String text, RectF[] boxes) {
            this.page = page;
            this.text = text;
            this.boxes = boxes;
        }
    }

    static final class Link {
        final Doc doc;
        final PDAnnotationLink annotation;

        Link(Doc doc, PDAnnotationLink annotation) {
            this.doc = doc;
            this.annotation = annotation;
        }
    }

    static final class Search {
        final TextPage textPage;
        final String query;
        final int flags;
        int from;
        int index = -1;
        int length;

        Search(TextPage textPage, String query, int flags, int from) {
            this.textPage = textPage;
            this.query = query;
            this.flags = flags;
            this.from = from;
        }
    }

    private static long put(Doc owner, Object value) {
        long handle = nextHandle.getAndIncrement();
        handles.put(handle, value);
        if (owner != null) {
            synchronized (owner.owned) {
                owner.owned.add(handle);
            }
        }
        return handle;
    }

    @SuppressWarnings("unchecked")
    private static <T> T get(long handle, Class<T> type) {
        Object value = handles.get(handle);
        return type.isInstance(value) ? (T) value : null;
    }

    /** Crop box of the page as {left, bottom, width, height} in points, width and height swapped for 90/270 rotation. */
    private static float[] box(PDPage page) {
        PDRectangle crop = page.getCropBox();
        float width = crop.getWidth();
        float height = crop.getHeight();
        if (page.getRotation() % 180 != 0) {
            float swap = width;
            width = height;
            height = swap;
        }
        return new float[] {crop.getLowerLeftX(), crop.getLowerLeftY(), width, height};
    }

    // ---- documents

    /**
     * PdfiumCore reads the descriptor number from the "descriptor" field that Android's
     * FileDescriptor has; the JVM's has none, so the number is asked of the ParcelFileDescriptor.
     */
    @Implementation
    protected int getNumFd(ParcelFileDescriptor pfd) {
        return pfd.getFd();
    }

    @Implementation
    protected long nativeOpenDocument(int fd, String password) throws IOException {
        // The descriptor number is this process's own, so the file is reached through /proc.
        File file = new File("/proc/self/fd/" + fd);
        PDDocument pdf;
        try {
            // The native library reads the descriptor itself, while here the file is reopened by
            // path through /proc/self/fd, which only works on a system that has that folder, as
            // Linux does.
            pdf = Loader.loadPDF(file, password == null ? "" : password);
        } catch (InvalidPasswordException e) {
            throw new PdfPasswordException();
        } catch (IOException e) {
            return 0L;
        }
        return put(null, new Doc(pdf));
    }

    @Implementation
    protected void nativeCloseDocument(long documentPtr) {
        Doc doc = get(documentPtr, Doc.class);
        if (doc == null) return;
        synchronized (doc.owned) {
            for (Long handle : doc.owned) handles.remove(handle);
            doc.owned.clear();
        }
        handles.remove(documentPtr);
        synchronized (doc) {
            try {
                doc.pdf.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Implementation
    protected int nativeGetPageCount(long documentPtr) {
        Doc doc = get(documentPtr, Doc.class);
        return doc == null ? 0 : doc.pdf.getNumberOfPages();
    }

    @Implementation
    protected String nativeGetDocumentMetaText(long docPtr, String tag) {
        Doc doc = get(docPtr, Doc.class);
        if (doc == null) return "";
        PDDocumentInformation info = doc.pdf.getDocumentInformation();
        String value = info == null ? null : info.getCOSObject().getString(COSName.getPDFName(tag));
        return value == null ? "" : value;
    }

    // ---- pages

    @Implementation
    protected long nativeLoadPage(long docPtr, int pageIndex) {
        Doc doc = get(docPtr, Doc.class);
        if (doc == null || pageIndex < 0 || pageIndex >= doc.pdf.getNumberOfPages()) return 0L;
        return put(doc, new Page(doc, pageIndex));
    }

    @Implementation
    protected void nativeClosePage(long pagePtr) {
        handles.remove(pagePtr);
    }

    @Implementation
    protected Size nativeGetPageSizeByIndex(long docPtr, int pageIndex, int dpi) {
        Doc doc = get(docPtr, Doc.class);
        if (doc == null || pageIndex < 0 || pageIndex >= doc.pdf.getNumberOfPages()) return new Size(0, 0);
        float[] box = box(doc.pdf.getPage(pageIndex));
        return new Size((int) (box[2] * dpi / 72f), (int) (box[3] * dpi / 72f));
    }

    @Implementation
    protected void nativeRenderPageBitmap(long pagePtr, Bitmap bitmap, int dpi, int startX, int startY,
                                          int drawSizeHor, int drawSizeVer, boolean renderAnnot) {
        Page page = get(pagePtr, Page.class);
        if (page == null) return;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float[] box = box(page.page);
        // The page is drawn by PDFBox into an AWT image and then copied pixel by pixel into the
        // Android bitmap, so the pixels need not match what pdfium draws for the same page and
        // size.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        // The renderer clears the page area with the background colour before drawing.
        graphics.setBackground(Color.WHITE);
        graphics.clearRect(0, 0, width, height);
        graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        // The whole page is drawn drawSizeHor x drawSizeVer at (startX, startY); the bitmap clips it.
        graphics.translate(startX, startY);
        synchronized (page.doc) {
            page.doc.renderer.setAnnotationsFilter(annotation -> renderAnnot);
            try {
                page.doc.renderer.renderPageToGraphics(page.index, graphics, drawSizeHor / box[2], drawSizeVer / box[3]);
            } catch (IOException e) {
                throw new IllegalStateException("Cannot render page " + page.index, e);
            } finally {
                graphics.dispose();
            }
        }
        int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    @Implementation
    protected Point nativePageCoordsToDevice(long pagePtr, int startX, int startY, int sizeX, int sizeY, int rotate,
                                             double pageX, double pageY) {
        Page page = get(pagePtr, Page.class);
        if (page == null) return new Point(startX, startY);
        float[] box = box(page.page);
        int x = startX + (int) Math.round((pageX - box[0]) * sizeX / box[2]);
        int y = startY + (int) Math.round((box[1] + box[3] - pageY) * sizeY / box[3]);
        return new Point(x, y);
    }

    // ---- links

    @Implementation
    protected long[] nativeGetPageLinks(long pagePtr) {
        Page page = get(pagePtr, Page.class);
        if (page == null) return new long[0];
        List<Long> links = new ArrayList<>();
        synchronized (page.doc) {
            try {
                for (PDAnnotation annotation : page.page.getAnnotations()) {
                    if (annotation instanceof PDAnnotationLink) {
                        links.add(put(page.doc, new Link(page.doc, (PDAnnotationLink) annotation)));
                    }
                }
            } catch (IOException ignored) {
            }
        }
        long[] result = new long[links.size()];
        for (int i = 0; i < result.length; i++) result[i] = links.get(i);
        return result;
    }

    @Implementation
    protected Integer nativeGetDestPageIndex(long docPtr, long linkPtr) {
        Link link = get(linkPtr, Link.class);
        if (link == null) return null;
        synchronized (link.doc) {
            try {
                PDDestination destination = link.annotation.getDestination();
                PDAction action = link.annotation.getAction();
                if (destination == null && action instanceof PDActionGoTo) {
                    destination = ((PDActionGoTo) action).getDestination();
                }
                int index = pageIndexOf(link.doc, destination);
                return index < 0 ? null : index;
            } catch (IOException e) {
                return null;
            }
        }
    }

    @Implementation
    protected String nativeGetLinkURI(long docPtr, long linkPtr) {
        Link link = get(linkPtr, Link.class);
        if (link == null) return null;
        PDAction action = link.annotation.getAction();
        return action instanceof PDActionURI ? ((PDActionURI) action).getURI() : null;
    }

    @Implementation
    protected RectF nativeGetLinkRect(long linkPtr) {
        Link link = get(linkPtr, Link.class);
        if (link == null) return null;
        PDRectangle rect = link.annotation.getRectangle();
        if (rect == null) return null;
        // Left, top, right, bottom in page coordinates, so top is above bottom.
        return new RectF(rect.getLowerLeftX(), rect.getUpperRightY(), rect.getUpperRightX(), rect.getLowerLeftY());
    }

    /** The page index a destination points to, or -1. */
    private static int pageIndexOf(Doc doc, PDDestination destination) throws IOException {
        if (destination instanceof PDNamedDestination) {
            destination = doc.pdf.getDocumentCatalog().findNamedDestinationPage((PDNamedDestination) destination);
        }
        if (destination instanceof PDPageDestination) {
            PDPageDestination pageDestination = (PDPageDestination) destination;
            if (pageDestination.getPage() != null) return doc.pdf.getPages().indexOf(pageDestination.getPage());
            return pageDestination.getPageNumber();
        }
        return -1;
    }

    // ---- outline

    @Implementation
    protected Long nativeGetFirstChildBookmark(long docPtr, Long bookmarkPtr) {
        Doc doc = get(docPtr, Doc.class);
        if (doc == null) return null;
        PDOutlineItem child;
        if (bookmarkPtr == null) {
            PDDocumentOutline outline = doc.pdf.getDocumentCatalog().getDocumentOutline();
            child = outline == null ? null : outline.getFirstChild();
        } else {
            PDOutlineItem parent = get(bookmarkPtr, PDOutlineItem.class);
            child = parent == null ? null : parent.getFirstChild();
        }
        return child == null ? null : put(doc, child);
    }

    @Implementation
    protected Long nativeGetSiblingBookmark(long docPtr, long bookmarkPtr) {
        Doc doc = get(docPtr, Doc.class);
        PDOutlineItem item = get(bookmarkPtr, PDOutlineItem.class);
        PDOutlineItem sibling = item == null ? null : item.getNextSibling();
        return sibling == null || doc == null ? null : put(doc, sibling);
    }

    @Implementation
    protected String nativeGetBookmarkTitle(long bookmarkPtr) {
        PDOutlineItem item = get(bookmarkPtr, PDOutlineItem.class);
        return item == null ? null : item.getTitle();
    }

    @Implementation
    protected void nativeSetBookmarkCoordinates(long docPtr, long bookmarkPtr, PdfDocument$Bookmark bookmark) {
        Doc doc = get(docPtr, Doc.class);
        PDOutlineItem item = get(bookmarkPtr, PDOutlineItem.class);
        if (doc == null || item == null) return;
        float[] target = target(doc, item);
        bookmark.setValue((int) target[0], target[1], target[2], target[3]);
    }

    @Implementation
    protected void nativeGetBookmarksArrayList(long documentPtr, ArrayList<TOCEntry> output) {
        Doc doc = get(documentPtr, Doc.class);
        if (doc == null) return;
        PDDocumentOutline outline = doc.pdf.getDocumentCatalog().getDocumentOutline();
        if (outline != null) addEntries(doc, outline.getFirstChild(), 0, output);
    }

    private static void addEntries(Doc doc, PDOutlineItem item, int level, ArrayList<TOCEntry> output) {
        for (; item != null; item = item.getNextSibling()) {
            float[] target = target(doc, item);
            TOCEntry entry = new TOCEntry();
            entry.title = item.getTitle();
            entry.level = level;
            entry.pageIndex = (long) target[0];
            entry.x = target[1];
            entry.y = target[2];
            output.add(entry);
            addEntries(doc, item.getFirstChild(), level + 1, output);
        }
    }

    /** {page index, x, y, zoom} of an outline item; -1 for no page and 0 for what the destination leaves out. */
    private static float[] target(Doc doc, PDOutlineItem item) {
        float[] target = {-1, 0, 0, 0};
        synchronized (doc) {
            try {
                PDDestination destination = item.getDestination();
                if (destination == null && item.getAction() instanceof PDActionGoTo) {
                    destination = ((PDActionGoTo) item.getAction()).getDestination();
                }
                if (destination instanceof PDNamedDestination) {
                    destination = doc.pdf.getDocumentCatalog().findNamedDestinationPage((PDNamedDestination) destination);
                }
                target[0] = pageIndexOf(doc, destination);
                if (destination instanceof PDPageXYZDestination) {
                    PDPageXYZDestination xyz = (PDPageXYZDestination) destination;
                    target[1] = Math.max(0, xyz.getLeft());
                    target[2] = Math.max(0, xyz.getTop());
                    target[3] = Math.max(0, xyz.getZoom());
                } else if (destination instanceof PDPageFitWidthDestination) {
                    target[2] = Math.max(0, ((PDPageFitWidthDestination) destination).getTop());
                } else if (destination instanceof PDPageFitRectangleDestination) {
                    target[1] = Math.max(0, ((PDPageFitRectangleDestination) destination).getLeft());
                    target[2] = Math.max(0, ((PDPageFitRectangleDestination) destination).getTop());
                }
            } catch (IOException ignored) {
            }
        }
        return target;
    }

    // ---- strings

    @Implementation
    protected static long nativeGetStringChars(String text) {
        return put(null, text);
    }

    @Implementation
    protected static void nativeReleaseStringChars(long textPtr) {
        handles.remove(textPtr);
    }

    // ---- text pages

    @Implementation
    protected long nativeLoadTextPage(long pagePtr) {
        Page page = get(pagePtr, Page.class);
        if (page == null) return 0L;
        // The text and its character indices come from PDFBox's text extraction sorted by
        // position, with each word break written as one space and each line break as one '\n',
        // both without a box. So indices, lengths and search positions here need not match the
        // ones pdfium gives for the same page.
        StringBuilder text = new StringBuilder();
        List<RectF> boxes = new ArrayList<>();
        synchronized (page.doc) {
            try {
                PDFTextStripper stripper = new PDFTextStripper() {
                    @Override
                    protected void writeString(String string, List<TextPosition> positions) {
                        for (TextPosition position : positions) {
                            String unicode = position.getUnicode();
                            float left = position.getXDirAdj();
                            float baseline = position.getYDirAdj();
                            float glyphHeight = Math.max(position.getHeightDir(), position.getFontSizeInPt() * 0.7f);
                            RectF charBox = new RectF(left, baseline - glyphHeight,
                                    left + position.getWidthDirAdj(), baseline + glyphHeight * 0.25f);
                            for (int i = 0; i < unicode.length(); i++) {
                                text.append(unicode.charAt(i));
                                boxes.add(charBox);
                            }
                        }
                    }

                    @Override
                    protected void writeWordSeparator() {
                        text.append(' ');
                        boxes.add(null);
                    }

                    @Override
                    protected void writeLineSeparator() {
                        text.append('\n');
                        boxes.add(null);
                    }
                };
                stripper.setSortByPosition(true);
                stripper.setStartPage(page.index + 1);
                stripper.setEndPage(page.index + 1);
                stripper.getText(page.doc.pdf);
            } catch (IOException e) {
                return 0L;
            }
        }
        return put(page.doc, new TextPage(page, text.toString(), boxes.toArray(new RectF[0])));
    }

    @Implementation
    protected boolean closeTextPage(long textPageStartPtr) {
        return handles.remove(textPageStartPtr) != null;
    }

    @Implementation
    protected String nativeGetText(long textPtr) {
        TextPage textPage = get(textPtr, TextPage.class);
        return textPage == null ? null : textPage.text;
    }

    /** Page coordinates of the top left of the first boxed character of the range, as two float bit patterns (x high, y low); 0 when none. */
    @Implementation
    protected static long nativeGetTextOffset(long textPtr, int startIndex, int count) {
        TextPage textPage = get(textPtr, TextPage.class);
        if (textPage == null) return 0L;
        float[] box = box(textPage.page.page);
        for (int i = Math.max(0, startIndex); i < Math.min(textPage.boxes.length, startIndex + count); i++) {
            RectF charBox = textPage.boxes[i];
            if (charBox == null) continue;
            float x = box[0] + charBox.left;
            float y = box[1] + box[3] - charBox.top;
            return ((long) Float.floatToIntBits(x) << 32) | (Float.floatToIntBits(y) & 0xFFFFFFFFL);
        }
        return 0L;
    }

    @Implementation
    protected int nativeCountRects(long textPtr, int startIndex, int count) {
        TextPage textPage = get(textPtr, TextPage.class);
        return textPage == null ? 0 : lineBoxes(textPage, startIndex, count).size();
    }

    /**
     * Index of the character at (posX, posY), a point in device pixels of the page drawn width x
     * height; tolX and tolY widen the character boxes by that many pixels. -1 when no character is there.
     */
    @Implementation
    protected int nativeGetCharIndexAtCoord(long pagePtr, double width, double height, long textPtr,
                                            double posX, double posY, double tolX, double tolY) {
        TextPage textPage = get(textPtr, TextPage.class);
        if (textPage == null || width <= 0 || height <= 0) return -1;
        float[] box = box(textPage.page.page);
        double x = posX * box[2] / width;
        double y = posY * box[3] / height;
        double slackX = tolX * box[2] / width;
        double slackY = tolY * box[3] / height;
        int best = -1;
        double bestDistance = Double.MAX_VALUE;
        for (int i = 0; i < textPage.boxes.length; i++) {
            RectF charBox = textPage.boxes[i];
            if (charBox == null) continue;
            double dx = Math.max(0, Math.max(charBox.left - x, x - charBox.right));
            double dy = Math.max(0, Math.max(charBox.top - y, y - charBox.bottom));
            if (dx > slackX || dy > slackY) continue;
            double distance = dx * dx + dy * dy;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = i;
            }
        }
        return best;
    }

    /**
     * Adds to rects the device rectangles of the characters startIndex .. startIndex + count - 1 of
     * the text page, on the page drawn sizeX x sizeY at (offsetX, offsetY): one rectangle per
     * character. Returns how many were added.
     */
    @Implementation
    protected int nativeCountAndGetRects(long pagePtr, int offsetX, int offsetY, int sizeX, int sizeY,
                                         ArrayList<RectF> rects, long textPtr, int startIndex, int count, float unused) {
        TextPage textPage = get(textPtr, TextPage.class);
        if (textPage == null) return 0;
        int added = 0;
        for (int i = Math.max(0, startIndex); i < Math.min(textPage.boxes.length, startIndex + count); i++) {
            if (textPage.boxes[i] == null) continue;
            rects.add(toDevice(textPage, textPage.boxes[i], offsetX, offsetY, sizeX, sizeY));
            added++;
        }
        return added;
    }

    /** As nativeCountAndGetRects, but one rectangle per text line, covering the line's characters of the range. */
    @Implementation
    protected int nativeCountAndGetLineRects(long pagePtr, int offsetX, int offsetY, int sizeX, int sizeY,
                                             ArrayList<RectF> rects, long textPtr, int startIndex, int count,
                                             float unused, float unused2) {
        TextPage textPage = get(textPtr, TextPage.class);
        if (textPage == null) return 0;
        List<RectF> lines = lineBoxes(textPage, startIndex, count);
        for (RectF line : lines) rects.add(toDevice(textPage, line, offsetX, offsetY, sizeX, sizeY));
        return lines.size();
    }

    /** The character boxes of the range joined per line, in points from the top left. */
    private static List<RectF> lineBoxes(TextPage textPage, int startIndex, int count) {
        List<RectF> lines = new ArrayList<>();
        RectF line = null;
        for (int i = Math.max(0, startIndex); i < Math.min(textPage.boxes.length, startIndex + count); i++) {
            RectF charBox = textPage.boxes[i];
            if (charBox == null) {
                if (textPage.text.charAt(i) == '\n') line = null;
                continue;
            }
            boolean sameLine = line != null
                    && charBox.top < line.bottom && charBox.bottom > line.top
                    && charBox.left >= line.left - charBox.height();
            if (sameLine) {
                line.union(charBox);
            } else {
                line = new RectF(charBox);
                lines.add(line);
            }
        }
        return lines;
    }

    private static RectF toDevice(TextPage textPage, RectF points, int offsetX, int offsetY, int sizeX, int sizeY) {
        float[] box = box(textPage.page.page);
        float scaleX = sizeX / box[2];
        float scaleY = sizeY / box[3];
        return new RectF(offsetX + points.left * scaleX, offsetY + points.top * scaleY,
                offsetX + points.right * scaleX, offsetY + points.bottom * scaleY);
    }

    // ---- search

    /** flags: 1 matches case, 2 matches whole words only. */
    @Implementation
    protected long nativeFindTextPageStart(long textPtr, long findTextPtr, int flags, int startIdx) {
        TextPage textPage = get(textPtr, TextPage.class);
        String query = get(findTextPtr, String.class);
        if (textPage == null || query == null || query.isEmpty()) return 0L;
        return put(textPage.page.doc, new Search(textPage, query, flags, Math.max(0, startIdx)));
    }

    @Implementation
    protected boolean nativeFindTextPageNext(long searchPageStartPtr) {
        Search search = get(searchPageStartPtr, Search.class);
        if (search == null) return false;
        boolean matchCase = (search.flags & 1) != 0;
        boolean wholeWord = (search.flags & 2) != 0;
        String text = matchCase ? search.textPage.text : search.textPage.text.toLowerCase(Locale.ROOT);
        String query = matchCase ? search.query : search.query.toLowerCase(Locale.ROOT);
        int at = search.from;
        while ((at = text.indexOf(query, at)) >= 0) {
            int end = at + query.length();
            boolean word = (at == 0 || !Character.isLetterOrDigit(text.charAt(at - 1)))
                    && (end == text.length() || !Character.isLetterOrDigit(text.charAt(end)));
            if (!wholeWord || word) {
                search.index = at;
                search.length = query.length();
                search.from = at + 1;
                return true;
            }
            at++;
        }
        search.from = text.length();
        return false;
    }

    @Implementation
    protected int nativeGetFindIdx(long searchPageStartPtr) {
        Search search = get(searchPageStartPtr, Search.class);
        return search == null ? -1 : search.index;
    }

    @Implementation
    protected int nativeGetFindLength(long searchPageStartPtr) {
        Search search = get(searchPageStartPtr, Search.class);
        return search == null ? 0 : search.length;
    }

    @Implementation
    protected void nativeFindTextPageEnd(long textPagePtr) {
        handles.remove(textPagePtr);
    }
}
