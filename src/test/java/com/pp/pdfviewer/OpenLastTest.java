/*
 * Robolectric test of the setting that opens the last PDF on start. It opens a PDF in the viewer
 * and closes the viewer again, then turns on "prefs_open_last_pdf". It then starts the list
 * activity, which should go straight to the viewer with that PDF's path.
 */
package com.pp.pdfviewer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import settings.PreferenceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Device;
import testsupport.TestPdfs;

/** Issue 9, open the last PDF on start: with the setting on, the start opens the PDF last opened in the viewer. */
@RunWith(RobolectricTestRunner.class)
public class OpenLastTest {

    @Test
    public void theStartOpensTheLastPdfWhenTheSettingIsOn() throws Exception {
        String path = TestPdfs.write(Device.download("last.pdf"), "Last", "Ann", 1, null).getAbsolutePath();
        Intent read = new Intent(RuntimeEnvironment.getApplication(), PDFViewerActivity.class)
                .putExtra("com.pp.pdfviewer.PDF_LOCATION", path);
        // Running the viewer through its whole lifecycle makes this PDF the one last opened.
        Robolectric.buildActivity(PDFViewerActivity.class, read).setup().pause().stop().destroy();
        new PreferenceHolder(RuntimeEnvironment.getApplication()).editor.putBoolean("prefs_open_last_pdf", true).commit();
        // The static flag is set by hand; without it this start would not try the automatic open.
        PDFListActivity.shouldAutoOpenLast = true; // a new process

        PDFListActivity activity = Robolectric.buildActivity(PDFListActivity.class).setup().get();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(PDFViewerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(path, opened.getStringExtra("com.pp.pdfviewer.PDF_LOCATION"));
    }
}
