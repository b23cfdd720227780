// Stand-in for the pdfium library's document handle (PdfiumAndroid's PdfDocument): the native
// document pointer, the pointers of the pages and text pages opened from it, and the descriptor it
// was opened from, which PdfiumCore keeps and releases.
package document;

import android.os.ParcelFileDescriptor;

import java.util.HashMap;
import java.util.Map;

public class PdfDocumentRef {

    public long nativeDocPtr;

    public ParcelFileDescriptor parcelFileDescriptor;

    /** Page index to native page pointer, for the pages opened through PdfiumCore.loadPage. */
    public final Map<Integer, Long> pagePtrs = new HashMap<>();

    /** Page index to native text page pointer. */
    public final Map<Integer, Long> textPagePtrs = new HashMap<>();
}
