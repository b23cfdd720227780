/*
 * Robolectric tests of the item menu that a PDF row opens in the list screen. Each test writes one
 * PDF into the shared Download folder, starts the list activity and opens that row's menu sheet
 * through PdfLists.openMenu. It then clicks one entry in the sheet. The star test rebuilds the
 * list on the starred tab to find the row there. The share test reads the intents the activity
 * started.
 */
package com.pp.pdfviewer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import settings.PreferenceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Device;
import testsupport.PdfLists;
import testsupport.TestPdfs;

/** Issue 10: the item menu that a PDF row's menu button opens. */
@RunWith(RobolectricTestRunner.class)
public class ItemMenuTest {

    @Test
    public void starringAPdfPutsItInTheStarredTab() throws Exception {
        TestPdfs.write(Device.download("alpha.pdf"), "Alpha", "Ann", 1, null);
        PDFListActivity activity = Robolectric.buildActivity(PDFListActivity.class).setup().get();
        Dialog sheet = PdfLists.openMenu(activity);

        sheet.findViewById(R.id.toggle_star).performClick();
        Device.waitFor(() -> true);

        // The start tab comes from the stored "start_tab_key" setting, so "starred" is written
        // before the second activity is built; commit writes at once, so the new activity reads
        // it.
        new PreferenceHolder(RuntimeEnvironment.getApplication()).editor.putString("start_tab_key", "starred").commit();
        PDFListActivity again = Robolectric.buildActivity(PDFListActivity.class).setup().get();
        RecyclerView starred = PdfLists.shown(again, 1);
        // The header shows the file name without its extension, "alpha" for alpha.pdf, not the
        // "Alpha" title written into the PDF.
        assertEquals("alpha", ((TextView) starred.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.pdf_header))
                .getText().toString());
    }

    @Test
    public void shareSendsTheFileAsAContentUri() throws Exception {
        TestPdfs.write(Device.download("alpha.pdf"), "Alpha", "Ann", 1, null);
        PDFListActivity activity = Robolectric.buildActivity(PDFListActivity.class).setup().get();
        Dialog sheet = PdfLists.openMenu(activity);

        sheet.findViewById(R.id.action_share_container).performClick();
        // The share entry starts a chooser, and the real send intent is carried inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Even a single file goes out as ACTION_SEND_MULTIPLE, so the Uris are read back as a
        // list.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> streams = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // The file is sent as a content Uri under the app's package authority, not as a file path.
        assertEquals("content", streams.get(0).getScheme());
        assertEquals("com.pp.pdfviewer", streams.get(0).getAuthority());
    }
}
