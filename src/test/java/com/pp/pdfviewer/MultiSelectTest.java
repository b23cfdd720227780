/*
 * Robolectric tests of multi-select in the All files list, on PDFs written into Download. A long
 * press on a row starts the selection and plain clicks add rows, while the action bar title counts
 * them. The test then uses the delete or move action from the menu and waits for the list and the
 * files on disk to match. When the action finishes, the title returns to its normal text. The move
 * test also reopens the list on the recent tab to check that the record moved with the file.
 */
package com.pp.pdfviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.support.DynamicHandler;

import documents.ExternalStorageDocuments;

import settings.PreferenceHolder;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Device;
import testsupport.PdfLists;
import testsupport.TestPdfs;

/** Issue 9, multi-select: a long press starts it, the action bar counts the rows, and the selected PDFs are deleted or moved. */
@RunWith(RobolectricTestRunner.class)
public class MultiSelectTest {

    @Test
    public void selectedPdfsAreCountedAndDeletedAfterConfirmation() throws Exception {
        TestPdfs.write(Device.download("alpha.pdf"), "Alpha", "Ann", 1, null);
        TestPdfs.write(Device.download("beta.pdf"), "Beta", "Ann", 1, null);
        TestPdfs.write(Device.download("gamma.pdf"), "Gamma", "Ann", 1, null);
        PDFListActivity activity = Robolectric.buildActivity(PDFListActivity.class).setup().get();
        // Three PDFs give three rows; their order is not assumed, so names are read from the rows.
        RecyclerView list = PdfLists.shown(activity, 3);

        // The long press goes to the pdf_wrapper view inside the row, and it selects row 0.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.pdf_wrapper).performLongClick();
        // While a selection exists, no row shows its menu button.
        assertEquals(View.GONE, PdfLists.shown(activity, 3).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.menu).getVisibility());
        // A plain click while a selection exists adds the row, so with rows 0 and 1 the title
        // reads "2 selected".
        PdfLists.shown(activity, 3).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.pdf_wrapper).performClick();
        assertEquals("2 selected", activity.getSupportActionBar().getTitle().toString());
        // The name of the one unselected row is saved before the delete, because the surviving row
        // moves to position 0.
        String kept = PdfLists.name(list, 2);

        shadowOf(activity).clickMenuItem(R.id.action_delete_selected);
        AlertDialog confirm = (AlertDialog) PdfLists.shownDialog(null);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The delete runs in the background after the confirmation, so the test waits for the
        // adapter to drop to one row.
        Device.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(kept, PdfLists.name(list, 0));
        assertTrue(Device.download(kept + ".pdf").exists());
        // Device.download("x") is only used to reach the Download folder; "x" is never created,
        // and the folder must now hold just the kept file.
        assertEquals(1, Device.download("x").getParentFile().list().length);
        // Once the action ends the selection, the title returns to the files string, and the
        // activity stays open.
        assertEquals(activity.getString(R.string.files), activity.getSupportActionBar().getTitle().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void selectedPdfsAreMovedToTheChosenFolderAndRecentFollows() throws Exception {
        TestPdfs.write(Device.download("alpha.pdf"), "Alpha", "Ann", 1, null);
        TestPdfs.write(Device.download("beta.pdf"), "Beta", "Ann", 1, null);
        // Gives alpha.pdf a record with the current time, so it shows in the recent tab before it
        // is moved.
        DynamicHandler.getInstance().updateRecord(Device.download("alpha.pdf").getPath(), null, true, System.currentTimeMillis(), null);
        // The target folder "Docs" sits at the root of external storage, and its tree Uri is
        // handed back as the picker's result.
        File docs = new File(Environment.getExternalStorageDirectory(), "Docs");
        docs.mkdirs();
        // Not the first start, whose device scan reloads the list (and drops the moved row's selection) at any time.
        new PreferenceHolder(RuntimeEnvironment.getApplication()).editor.putBoolean("initial_scan_performed", true).commit();
        PDFListActivity activity = Robolectric.buildActivity(PDFListActivity.class).setup().get();
        RecyclerView list = PdfLists.shown(activity, 2);
        // Picks alpha's row, 0 or 1, from its header, since the list order is not fixed.
        int alpha = "alpha".equals(PdfLists.name(list, 0)) ? 0 : 1;
        list.findViewHolderForAdapterPosition(alpha).itemView.findViewById(R.id.pdf_wrapper).performLongClick();

        shadowOf(activity).clickMenuItem(R.id.action_move_selected);
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        // Answers the document tree picker with RESULT_OK and the tree Uri for "Docs", which is
        // what starts the move.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(ExternalStorageDocuments.treeUri("Docs")));

        // Done means three things: the file is in Docs, it is gone from Download, and the title is
        // back to "Files".
        Device.waitFor(() -> new File(docs, "alpha.pdf").exists() && !Device.download("alpha.pdf").exists()
                && "Files".equals(activity.getSupportActionBar().getTitle().toString()));
        // The list still holds two rows, because the moved PDF stays on the device in its new
        // folder.
        assertEquals(2, PdfLists.shown(activity, 2).getAdapter().getItemCount());
        new PreferenceHolder(RuntimeEnvironment.getApplication()).editor.putString("start_tab_key", "recent").commit();
        PDFListActivity recent = Robolectric.buildActivity(PDFListActivity.class).setup().get();
        // The recent tab shows exactly one row, alpha, so its record followed the file to the new
        // path.
        assertEquals("alpha", PdfLists.name(PdfLists.shown(recent, 1), 0));
    }
}
