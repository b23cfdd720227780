/*
 * Opens one of two PDFs written to the download folder in the viewer, waits for it to load, then
 * shuts the viewer down and starts the list screen on its Recent tab. Recent must then hold
 * exactly that file. The second PDF is never opened, so a count of one shows that Recent lists
 * what was read, not every PDF on the device. The viewer goes through pause, stop and destroy
 * before the list starts, so its whole lifecycle has run before Recent is read.
 */
package com.pp.pdfviewer;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import settings.PreferenceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import testsupport.Device;
import testsupport.TestPdfs;

/** Issue 9, the Recent tab: a PDF opened in the viewer is listed there. */
@RunWith(RobolectricTestRunner.class)
public class RecentTest {

    @Test
    public void aPdfOpenedInTheViewerIsListedInRecent() throws Exception {
        // Written only so that the folder holds a PDF that is never opened.
        TestPdfs.write(Device.download("other.pdf"), "Other", "Ann", 1, null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PDFViewerActivity.class).putExtra(
                "com.pp.pdfviewer.PDF_LOCATION", TestPdfs.write(Device.download("read.pdf"), "Read", "Ann", 2, null).getAbsolutePath());
        ActivityController<PDFViewerActivity> viewer = Robolectric.buildActivity(PDFViewerActivity.class, intent).setup();
        TextView pages = viewer.get().findViewById(R.id.page_numbers);
        // "1 / 2" shows that the two-page PDF has loaded, not just that the activity exists.
        Device.waitFor(() -> pages.getText().toString().equals("1 / 2"));
        viewer.pause().stop().destroy();

        // The start tab is set under the key the app reads, and committed before the list activity
        // is built so that its setup sees it.
        new PreferenceHolder(RuntimeEnvironment.getApplication()).editor.putString("start_tab_key", "recent").commit();
        PDFListActivity list = Robolectric.buildActivity(PDFListActivity.class).setup().get();
        RecyclerView recent = list.findViewById(R.id.recycler_view_device_pdf);
        Device.waitFor(() -> recent.getAdapter() != null && recent.getAdapter().getItemCount() == 1);
        // The list has no size in the test, so measure and layout at 720 by 1200 create the row
        // views that findViewHolderForAdapterPosition returns.
        recent.measure(0, 0);
        recent.layout(0, 0, 720, 1200);
        // The header holds the file name without its extension, "read", not the PDF's title
        // "Read".
        assertEquals("read", ((TextView) recent.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.pdf_header))
                .getText().toString());
    }
}
