package com.pp.pdfviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Device;
import testsupport.PdfLists;
import testsupport.TestPdfs;

/** Issue 9, multi-select: a long press starts it, the action bar counts the rows, and the selected PDFs are deleted. */
@RunWith(RobolectricTestRunner.class)
public class MultiSelectTest {

    @Test
    public void selectedPdfsAreCountedAndDeletedAfterConfirmation() throws Exception {
        TestPdfs.write(Device.download("alpha.pdf"), "Alpha", "Ann", 1, null);
        TestPdfs.write(Device.download("beta.pdf"), "Beta", "Ann", 1, null);
        TestPdfs.write(Device.download("gamma.pdf"), "Gamma", "Ann", 1, null);
        PDFListActivity activity = Robolectric.buildActivity(PDFListActivity.class).setup().get();
        RecyclerView list = PdfLists.shown(activity, 3);

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.pdf_wrapper).performLongClick();
        PdfLists.shown(activity, 3).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.pdf_wrapper).performClick();
        assertEquals("2 selected", activity.getSupportActionBar().getTitle().toString());
        String kept = PdfLists.name(list, 2);

        shadowOf(activity).clickMenuItem(R.id.action_delete_selected);
        AlertDialog confirm = (AlertDialog) PdfLists.shownDialog(null);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Device.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(kept, PdfLists.name(list, 0));
        assertTrue(Device.download(kept + ".pdf").exists());
        assertEquals(1, Device.download("x").getParentFile().list().length);
        assertEquals(activity.getString(R.string.files), activity.getSupportActionBar().getTitle().toString());
        assertFalse(activity.isFinishing());
    }
}
