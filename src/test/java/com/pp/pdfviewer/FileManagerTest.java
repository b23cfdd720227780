package com.pp.pdfviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.Device;
import testsupport.PdfLists;
import testsupport.TestPdfs;

/**
 * Issue 10, show in the file manager from the item menu. The code maps only folders under
 * /storage/emulated/0/ to a documents Uri; the test device's shared storage lies elsewhere, so this is the
 * branch it reaches: no folder view is started and the user is told so.
 */
@RunWith(RobolectricTestRunner.class)
public class FileManagerTest {

    @Test
    public void aFolderOutsidePrimaryStorageGetsTheNoFileManagerMessage() throws Exception {
        TestPdfs.write(Device.download("alpha.pdf"), "Alpha", "Ann", 1, null);
        PDFListActivity activity = Robolectric.buildActivity(PDFListActivity.class).setup().get();
        Dialog sheet = PdfLists.openMenu(activity);

        sheet.findViewById(R.id.action_open_in_file_manager_container).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("No suitable file manager found", ShadowToast.getTextOfLatestToast());
    }
}
