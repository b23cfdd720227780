/*
 * Drives the viewer's reflow toggle on a ten-page PDF. Turning it on hides the page container and
 * shows reflowView with all ten pages. A volume-down key moves it one page, and turning it off
 * brings back the page view on that same page. The helpers read the page indicator and whether a
 * reflowed page's holder has rendered. The waits combine these with page counts because reflow
 * fills in after the click returns.
 */
package com.pp.pdfviewer;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pdfviewer.render.PageHolder;

import testsupport.Device;
import testsupport.TestPdfs;

/** Issue 13, job 5: reflow mode of the viewer. */
@RunWith(RobolectricTestRunner.class)
public class ReflowTest {

    /**
     * The indicator reads "current / total", counting from one.
     */
    private static String pageIndicator(PDFViewerActivity viewer) {
        return ((TextView) viewer.findViewById(R.id.page_numbers)).getText().toString();
    }

    private static boolean shown(PDFViewerActivity viewer, int page) {
        // pageHolders is indexed by zero-based page, and each element is cast to PageHolder to
        // read its rendered flag.
        return ((PageHolder) viewer.reflowView.pageHolders.get(page)).rendered;
    }

    /** Ten pages: a page of one line reflows to a short row, and the rows must fill more than the view to page through them. */
    @Test
    public void reflowShowsThePagesAsTextPagesPagesThroughThemAndGoesBackToThePageView() throws Exception {
        File pdf = TestPdfs.write(Device.download("reflowed.pdf"), "Ten", "Ann", 10, null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PDFViewerActivity.class)
                .putExtra("com.pp.pdfviewer.PDF_LOCATION", pdf.getAbsolutePath());
        PDFViewerActivity viewer = Robolectric.buildActivity(PDFViewerActivity.class, intent).setup().get();
        Device.waitFor(() -> pageIndicator(viewer).equals("1 / 10"));

        viewer.findViewById(R.id.reflowToggle).performClick();
        // Waits for both the page count and the first page's render, since the toggle returns
        // before reflow has filled in.
        Device.waitFor(() -> viewer.reflowView.getPageCount() == 10 && shown(viewer, 0));
        assertEquals(View.VISIBLE, viewer.reflowView.getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.pdfRotatableContainer).getVisibility());
        assertEquals("1 / 10", pageIndicator(viewer));

        // Volume down pages forward in reflow, from index 0 to 1, which the indicator shows as "2
        // / 10".
        viewer.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        Device.waitFor(() -> pageIndicator(viewer).equals("2 / 10") && viewer.reflowView.getCurrentPage() == 1 && shown(viewer, 1));

        viewer.findViewById(R.id.reflowToggle).performClick();
        assertEquals(View.GONE, viewer.reflowView.getVisibility());
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.pdfRotatableContainer).getVisibility());
        // The page view takes over the reflow position, index 1, rather than the page it showed
        // before the toggle.
        Device.waitFor(() -> pageIndicator(viewer).equals("2 / 10") && viewer.pdfView.getCurrentPage() == 1);
    }
}
