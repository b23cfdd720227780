/*
 * Pins a home-screen shortcut from the only row's item menu and takes the intent of the single
 * pinned shortcut. It starts the viewer with that intent and checks that the two-page PDF loads.
 * The intent must carry the file's absolute path under the viewer's location extra.
 */
package com.pp.pdfviewer;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Device;
import testsupport.PdfLists;
import testsupport.TestPdfs;

/** Issue 10, the home-screen shortcut from the item menu: the pinned shortcut opens the PDF in the viewer. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutTest {

    @Test
    public void thePinnedShortcutOpensThePdfInTheViewer() throws Exception {
        TestPdfs.write(Device.download("alpha.pdf"), "Alpha", "Ann", 2, null);
        PDFListActivity activity = Robolectric.buildActivity(PDFListActivity.class).setup().get();
        Dialog sheet = PdfLists.openMenu(activity);

        sheet.findViewById(R.id.action_create_shortcut_container).performClick();
        // Exactly one shortcut must be pinned after the click.
        List<ShortcutInfo> pinned = activity.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        Intent intent = pinned.get(0).getIntent();

        // Built with the shortcut's own intent, so the test covers what a tap on the home screen
        // would deliver.
        PDFViewerActivity viewer = Robolectric.buildActivity(PDFViewerActivity.class, intent).setup().get();
        TextView pages = viewer.findViewById(R.id.page_numbers);
        // "1 / 2" shows that the file behind the shortcut loaded.
        Device.waitFor(() -> pages.getText().toString().equals("1 / 2"));
        assertEquals(Device.download("alpha.pdf").getAbsolutePath(), viewer.getIntent().getStringExtra("com.pp.pdfviewer.PDF_LOCATION"));
    }
}
