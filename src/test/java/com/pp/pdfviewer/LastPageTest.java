package com.pp.pdfviewer;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.widget.TextView;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import testsupport.Device;
import testsupport.TestPdfs;

/** Issue 12, job 1: the last read page is remembered and restored on the next open. */
@RunWith(RobolectricTestRunner.class)
public class LastPageTest {

    private static ActivityController<PDFViewerActivity> open(File pdf) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PDFViewerActivity.class)
                .putExtra("com.pp.pdfviewer.PDF_LOCATION", pdf.getAbsolutePath());
        return Robolectric.buildActivity(PDFViewerActivity.class, intent).setup();
    }

    private static String pageIndicator(ActivityController<PDFViewerActivity> viewer) {
        return ((TextView) viewer.get().findViewById(R.id.page_numbers)).getText().toString();
    }

    @Test
    public void theNextOpenShowsTheLastReadPage() throws Exception {
        // A name no other test opens: the app keeps its database across the tests of a run.
        File pdf = TestPdfs.write(Device.download("remembered.pdf"), "Remembered", "Ann", 3, null);
        ActivityController<PDFViewerActivity> viewer = open(pdf);
        Device.waitFor(() -> pageIndicator(viewer).equals("1 / 3"));

        // The volume key turns to the next page.
        viewer.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        Device.waitFor(() -> pageIndicator(viewer).equals("2 / 3"));
        viewer.pause().stop().destroy();
        // The page is saved in the background, one task after another: wait for a task queued after it.
        AtomicBoolean saved = new AtomicBoolean();
        AsyncTask.execute(() -> saved.set(true));
        Device.waitFor(saved::get);

        ActivityController<PDFViewerActivity> again = open(pdf);
        Device.waitFor(() -> pageIndicator(again).equals("2 / 3"));
    }
}
