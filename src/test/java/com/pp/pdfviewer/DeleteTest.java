/*
 * Checks deleting a PDF from the list screen's item menu. The first test checks the confirmation's
 * message and accepts it. It then checks that the file and its device list row are gone, and opens
 * a second activity on the Recent tab to check the recent record too. The second test opens the
 * menu on the second of two rows, then removes the first file and reloads the fragment, so that
 * PDF moves from position 1 to 0 while the menu is open. It expects that PDF, and not a neighbour,
 * to be deleted.
 */
package com.pp.pdfviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.support.DynamicHandler;

import com.pp.pdfviewer.fragments.PdfListFragment;

import settings.PreferenceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Device;
import testsupport.PdfLists;
import testsupport.TestPdfs;

/** Issue 10, delete from the item menu: after the confirmation the file is gone and its row leaves the lists. */
@RunWith(RobolectricTestRunner.class)
public class DeleteTest {

    @Test
    public void deletingAfterConfirmationRemovesTheFileAndItsRows() throws Exception {
        TestPdfs.write(Device.download("alpha.pdf"), "Alpha", "Ann", 1, null);
        // Adds a recent record for the file, so the later Recent tab check has a row to lose.
        DynamicHandler.getInstance().updateRecord(Device.download("alpha.pdf").getPath(), null, true, System.currentTimeMillis(), null);
        PDFListActivity activity = Robolectric.buildActivity(PDFListActivity.class).setup().get();
        Dialog sheet = PdfLists.openMenu(activity);

        sheet.findViewById(R.id.action_delete_container).performClick();
        // The confirmation is looked up as the dialog shown after the sheet, and its message must
        // be the permanent-delete string.
        AlertDialog confirm = (AlertDialog) PdfLists.shownDialog(sheet);
        assertEquals(activity.getString(R.string.permanently_delete_file),
                ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        RecyclerView list = activity.findViewById(R.id.recycler_view_device_pdf);
        Device.waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertFalse(Device.download("alpha.pdf").exists());

        // A fresh activity started on the Recent tab reads the records anew, so an empty tab there
        // shows the delete also removed the record.
        new PreferenceHolder(RuntimeEnvironment.getApplication()).editor.putString("start_tab_key", "recent").commit();
        PDFListActivity recent = Robolectric.buildActivity(PDFListActivity.class).setup().get();
        Device.waitFor(() -> recent.findViewById(R.id.empty_state).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) recent.findViewById(R.id.recycler_view_device_pdf)).getAdapter().getItemCount());
    }

    @Test
    public void deletingRemovesItsOwnRowAfterTheListChangedUnderTheMenu() throws Exception {
        TestPdfs.write(Device.download("alpha.pdf"), "Alpha", "Ann", 1, null);
        TestPdfs.write(Device.download("beta.pdf"), "Beta", "Ann", 1, null);
        PDFListActivity activity = Robolectric.buildActivity(PDFListActivity.class).setup().get();
        RecyclerView list = PdfLists.shown(activity, 2);
        // Names are read from the shown rows rather than assumed, since the order of the rows is
        // decided by the code under test.
        String first = PdfLists.name(list, 0);
        String second = PdfLists.name(list, 1);
        // Opens the item menu of the row at position 1.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.menu).performClick();
        Dialog sheet = PdfLists.shownDialog(null);

        // The first row's PDF goes away and the list reloads, as the device scan does, while the menu is open.
        Device.download(first + ".pdf").delete();
        ((PdfListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).loadPdfs();
        // Waiting for one row makes sure the reload is done before the delete runs, so the adapter
        // now holds only the second file, at position 0.
        PdfLists.shown(activity, 1);
        sheet.findViewById(R.id.action_delete_container).performClick();
        ((AlertDialog) PdfLists.shownDialog(sheet)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Device.waitFor(() -> list.getAdapter().getItemCount() == 0);
        // Only the second file was left, so an empty list and its missing file show the menu
        // deleted its own PDF rather than whatever was at its old position.
        assertFalse(Device.download(second + ".pdf").exists());
    }
}
