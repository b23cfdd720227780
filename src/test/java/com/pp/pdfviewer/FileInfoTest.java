/*
 * Opens the info dialog from a PDF row's item menu and checks each field against the file itself.
 * The fields are the name without its extension, the absolute path, and the size as Android's
 * Formatter renders it. The last two are the modification date in day-month-year form and the
 * author stored in the PDF.
 */
package com.pp.pdfviewer;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.text.format.Formatter;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Device;
import testsupport.PdfLists;
import testsupport.TestPdfs;

/** Issue 10, file info from the item menu: the file's name, path, size and date, and the author read from the PDF. */
@RunWith(RobolectricTestRunner.class)
public class FileInfoTest {

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void fileInfoShowsTheFileAndItsAuthor() throws Exception {
        File file = TestPdfs.write(Device.download("alpha.pdf"), "Alpha", "Ann Author", 2, null);
        file.setLastModified(1_718_020_800_000L); // 10 June 2024, noon UTC
        PDFListActivity activity = Robolectric.buildActivity(PDFListActivity.class).setup().get();
        Dialog sheet = PdfLists.openMenu(activity);

        sheet.findViewById(R.id.action_info_container).performClick();
        Dialog info = PdfLists.shownDialog(sheet);
        assertEquals("alpha", text(info, R.id.full_name));
        assertEquals(file.getAbsolutePath(), text(info, R.id.path));
        // formatFileSize depends on the locale, so the expected text is produced the same way
        // instead of being hard coded.
        assertEquals(Formatter.formatFileSize(activity, file.length()), text(info, R.id.size));
        assertEquals("10-06-2024", text(info, R.id.last_modification_date));
        assertEquals("Ann Author", text(info, R.id.author));
    }
}
