/*
 * Drives search inside the viewer on written PDFs. open starts the viewer with a file path extra
 * and waits for the first page, search expands the toolbar search and submits a query, and counter
 * reads the "n of m" match label. The first test steps through matches with next and previous. It
 * then captures the intent that starts the results screen, builds that screen itself, taps the
 * third row and hands the result back to the viewer. The second test checks that a word with no
 * match gives a toast and hides the match navigation.
 */
package com.pp.pdfviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pp.pdfviewer.pdf_content_search_result.PdfSearchResultActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import testsupport.Device;
import testsupport.TestPdfs;

/** Issue 13, job 3: search in the PDF shown by the viewer. */
@RunWith(RobolectricTestRunner.class)
public class SearchInPdfTest {

    private static PDFViewerActivity open(File pdf) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PDFViewerActivity.class)
                .putExtra("com.pp.pdfviewer.PDF_LOCATION", pdf.getAbsolutePath());
        PDFViewerActivity viewer = Robolectric.buildActivity(PDFViewerActivity.class, intent).setup().get();
        // startsWith is used because the page total differs per PDF; only being on page one
        // matters.
        Device.waitFor(() -> pageIndicator(viewer).startsWith("1 / "));
        return viewer;
    }

    private static String pageIndicator(PDFViewerActivity viewer) {
        return ((TextView) viewer.findViewById(R.id.page_numbers)).getText().toString();
    }

    private static String counter(PDFViewerActivity viewer) {
        return ((TextView) viewer.findViewById(R.id.searchMatchedTextView)).getText().toString();
    }

    private static void search(PDFViewerActivity viewer, String query) {
        viewer.searchMenuItem.expandActionView();
        viewer.searchView.setQuery(query, true);
        Device.waitFor(() -> true);
    }

    @Test
    public void matchesAreCountedSteppedListedAndOpenTheirPage() throws Exception {
        PDFViewerActivity viewer = open(TestPdfs.write(Device.download("searched.pdf"), "Three", "Ann", 3, null));

        search(viewer, "Three");
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.searchResultNavigationLayout).getVisibility());
        // The rows below read "Page n of Three", so each of the three pages holds "Three" once:
        // three matches, with the first current.
        assertEquals("1 of 3", counter(viewer));
        assertEquals(3, viewer.pdfView.searchResults.size());
        // pageIndex counts from zero, so 0 is the page shown as "1 / 3".
        assertEquals(0, viewer.pdfView.currentMatch.pageIndex);

        viewer.findViewById(R.id.navigateNextBtn).performClick();
        // Next moves to the second match and turns the view to its page, index 1.
        Device.waitFor(() -> counter(viewer).equals("2 of 3") && pageIndicator(viewer).equals("2 / 3"));
        assertEquals(1, viewer.pdfView.currentMatch.pageIndex);
        viewer.findViewById(R.id.navigatePrevBtn).performClick();
        Device.waitFor(() -> counter(viewer).equals("1 of 3") && pageIndicator(viewer).equals("1 / 3"));

        // The results list shows each match in its sentence; a tap opens that match's page.
        viewer.findViewById(R.id.view_search_result).performClick();
        ShadowActivity shadowViewer = shadowOf(viewer);
        // The results screen is started for a result, and Robolectric only records the start, so
        // the test reads it from the shadow. The wait covers a start that happens later.
        Device.waitFor(() -> shadowViewer.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult resultsIntent = shadowViewer.getNextStartedActivityForResult();
        assertEquals(PdfSearchResultActivity.class.getName(), resultsIntent.intent.getComponent().getClassName());
        // Built by the test from the recorded intent, as Robolectric does not launch started
        // activities.
        PdfSearchResultActivity results = Robolectric.buildActivity(PdfSearchResultActivity.class, resultsIntent.intent).setup().get();
        RecyclerView list = results.findViewById(R.id.pdf_search_result_recycler_view);
        Device.waitFor(() -> list.getAdapter().getItemCount() == 3);
        list.measure(0, 0);
        // Layout creates the row views needed to read the third row.
        list.layout(0, 0, 720, 1200);
        View third = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Page 3 of Three", ((TextView) third.findViewById(R.id.list_item_pdf_search_result_text)).getText().toString());
        // The page column counts from one: the third row shows page "3".
        assertEquals("3", ((TextView) third.findViewById(R.id.list_item_pdf_search_result_page)).getText().toString());

        third.findViewById(R.id.pdf_list_pdf_search_result_container).performClick();
        assertTrue(results.isFinishing());
        // Hands the results screen's result intent back to the viewer under the original request
        // intent, as the system would when that screen finishes.
        shadowViewer.receiveResult(resultsIntent.intent, Activity.RESULT_OK, shadowOf(results).getResultIntent());
        // The viewer jumps to the tapped match: counter "3 of 3" and page "3 / 3".
        Device.waitFor(() -> counter(viewer).equals("3 of 3") && pageIndicator(viewer).equals("3 / 3"));
    }

    @Test
    public void aWordNotInThePdfSaysSo() throws Exception {
        PDFViewerActivity viewer = open(TestPdfs.write(Device.download("nomatch.pdf"), "One", "Ann", 1, null));

        search(viewer, "zebra");
        // With no match, the toast carries the no-results string and the navigation bar stays
        // hidden.
        assertEquals(viewer.getString(R.string.no_search_results_found), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, viewer.findViewById(R.id.searchResultNavigationLayout).getVisibility());
    }
}
