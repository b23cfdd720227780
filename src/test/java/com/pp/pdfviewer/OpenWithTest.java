/*
 * Robolectric test of the "open with" entry in the item menu. It opens the menu on one PDF and
 * taps the entry. It then checks the chooser the activity started and the view intent inside it:
 * action, PDF type, content Uri and read grant.
 */
package com.pp.pdfviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Device;
import testsupport.PdfLists;
import testsupport.TestPdfs;

/** Issue 10, open with from the item menu: a chooser over a view intent for the file's content Uri. */
@RunWith(RobolectricTestRunner.class)
public class OpenWithTest {

    @Test
    public void openWithOffersAChooserToViewTheFile() throws Exception {
        TestPdfs.write(Device.download("alpha.pdf"), "Alpha", "Ann", 1, null);
        PDFListActivity activity = Robolectric.buildActivity(PDFListActivity.class).setup().get();
        Dialog sheet = PdfLists.openMenu(activity);

        sheet.findViewById(R.id.action_open_with_container).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser wraps the view intent as EXTRA_INTENT, so the system lists the apps that can
        // view it.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals("content", view.getData().getScheme());
        assertEquals("com.pp.pdfviewer", view.getData().getAuthority());
        // The read grant flag lets the chosen app open the content Uri without its own storage
        // access.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
