/*
 * Robolectric test of the reading settings sheet in the viewer. It picks sepia, flips the vertical
 * scroll switch and moves the brightness slider. It checks that each choice is applied to the open
 * viewer, then opens the same PDF in a new viewer to see them restored.
 */
package com.pp.pdfviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Device;
import testsupport.TestPdfs;

/** Issue 12, job 5: the reading settings sheet; its choices are kept and applied. */
@RunWith(RobolectricTestRunner.class)
public class ReadingSettingsTest {

    /**
     * Opens the viewer on the given file and waits for "1 / 2", so the helper only suits two-page
     * PDFs.
     */
    private static PDFViewerActivity open(File pdf) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PDFViewerActivity.class)
                .putExtra("com.pp.pdfviewer.PDF_LOCATION", pdf.getAbsolutePath());
        PDFViewerActivity viewer = Robolectric.buildActivity(PDFViewerActivity.class, intent).setup().get();
        TextView pages = viewer.findViewById(R.id.page_numbers);
        Device.waitFor(() -> pages.getText().toString().equals("1 / 2"));
        return viewer;
    }

    @Test
    public void sepiaHorizontalScrollingAndTheSliderAreKeptAndApplied() throws Exception {
        File pdf = TestPdfs.write(Device.download("two.pdf"), "Two", "Ann", 2, null);
        PDFViewerActivity viewer = open(pdf);
        shadowOf(viewer).clickMenuItem(R.id.action_reading_settings);
        Device.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog sheet = ShadowDialog.getLatestDialog();

        sheet.findViewById(R.id.theme_sepia).performClick();
        // The switch starts on, so one click turns vertical scrolling off and pages swipe
        // sideways.
        sheet.findViewById(R.id.vertical_scroll_switch).performClick();
        ((SeekBar) sheet.findViewById(R.id.brightness_slider)).setProgress(30);

        assertTrue(viewer.sepiaEnabled);
        // Changing the scroll direction reloads the document, so the test waits until the view is
        // horizontal and holds both pages again.
        Device.waitFor(() -> !viewer.pdfView.swipeVertical && viewer.pdfView.getPageCount() == 2);
        // Moving the slider turns the system brightness switch off. Progress 30 then gives a
        // window brightness of 30 / 100 = 0.3.
        assertFalse(((CompoundButton) sheet.findViewById(R.id.system_brightness_switch)).isChecked());
        assertEquals(0.3f, viewer.getWindow().getAttributes().screenBrightness, 0.001f);

        // A new viewer on the same file reads the stored choices back: sepia, horizontal scrolling
        // and brightness 0.3.
        PDFViewerActivity again = open(pdf);
        assertTrue(again.sepiaEnabled);
        assertFalse(again.pdfView.swipeVertical);
        assertEquals(0.3f, again.getWindow().getAttributes().screenBrightness, 0.001f);
    }
}
