/*
 * A Robolectric test that opens a two-page PDF, clicks three viewer buttons in turn, and checks
 * the state each one leaves behind. The buttons set the PDF view's scroll-lock flag, turn the
 * container that holds the page, and change the activity's requested orientation.
 */
package com.pp.pdfviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Device;
import testsupport.TestPdfs;

/** Issue 12, job 4: the viewer's buttons lock scrolling, rotate the page and toggle the screen orientation. */
@RunWith(RobolectricTestRunner.class)
public class ViewerControlsTest {

    @Test
    public void lockScrollingRotateThePageAndToggleTheScreen() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PDFViewerActivity.class).putExtra(
                "com.pp.pdfviewer.PDF_LOCATION", TestPdfs.write(Device.download("two.pdf"), "Two", "Ann", 2, null).getAbsolutePath());
        PDFViewerActivity viewer = Robolectric.buildActivity(PDFViewerActivity.class, intent).setup().get();
        TextView pages = viewer.findViewById(R.id.page_numbers);
        // The buttons are clicked only after loading, so each one acts on a laid-out document.
        Device.waitFor(() -> pages.getText().toString().equals("1 / 2"));

        // Vertical scrolling: the lock keeps moves vertical.
        viewer.findViewById(R.id.lockScroll).performClick();
        // The lock button sets lockToHorizontal on the PDF view.
        assertTrue(viewer.pdfView.lockToHorizontal);

        viewer.findViewById(R.id.rotatePdf).performClick();
        // The wait needs both conditions: the container turned to 90 degrees and the indicator
        // still showing "1 / 2". Together they show that rotating re-lays the page and keeps the
        // reader on the first page.
        Device.waitFor(() -> viewer.findViewById(R.id.pdfRotatableContainer).getRotation() == 90f
                && pages.getText().toString().equals("1 / 2"));

        viewer.findViewById(R.id.rotateScreen).performClick();
        // One click on the screen button makes the activity request sensor landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, viewer.getRequestedOrientation());
    }
}
