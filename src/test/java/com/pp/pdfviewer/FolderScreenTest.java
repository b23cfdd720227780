/*
 * Covers the single-folder screen, which is opened with a folder name and lists only the PDFs in
 * that folder under shared storage. The tests write PDFs into Docs and a nearby decoy folder, then
 * advance the main looper past the delayed load. The screen's selection mode callback and action
 * mode are then used directly to delete or move rows. A move goes through the tree picker, whose
 * result is supplied by hand, and a result from the viewer makes the screen reload.
 */
package com.pp.pdfviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import documents.ExternalStorageDocuments;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Device;
import testsupport.TestPdfs;

/** Issue 11, the folder screen: that folder's PDFs only; a tap opens the viewer, and the folder reloads on return; selected PDFs are deleted, twice over, or moved into a picked folder. */
@RunWith(RobolectricTestRunner.class)
public class FolderScreenTest {

    /**
     * Waits for the adapter to hold exactly the given count, then lays the list out so view
     * holders exist for lookups; a count of 0 checks that the list emptied.
     */
    private static RecyclerView shown(FolderActivity folder, int rows) {
        RecyclerView list = folder.findViewById(R.id.recycler_view_device_pdf);
        Device.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        list.measure(0, 0);
        list.layout(0, 0, 720, 1200);
        return list;
    }

    /**
     * A long click starts selection mode with the row selected. The delete action is then sent to
     * the callback directly rather than through a menu click. The latest dialog is the
     * confirmation, and its positive button performs the delete.
     */
    private static void deleteFirstRow(FolderActivity folder, RecyclerView list) {
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.pdf_wrapper).performLongClick();
        folder.selectionModeCallback.onActionItemClicked(folder.actionMode, folder.actionMode.getMenu().findItem(R.id.action_delete_selected));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void theFolderListsItsPdfsOpensOneAndDeletesTheSelected() throws Exception {
        // Two levels up from a download path is the shared storage root, where folders are made by
        // name; the "x" file itself is never written.
        File storage = Device.download("x").getParentFile().getParentFile();
        File one = TestPdfs.write(new File(storage, "Docs/one.pdf"), "One", "Ann", 1, null);
        File two = TestPdfs.write(new File(storage, "Docs/two.pdf"), "Two", "Ann", 1, null);
        // A PDF in MyDocs, a name that contains Docs, checks that other folders stay out of the
        // list of two.
        TestPdfs.write(new File(storage, "MyDocs/other.pdf"), "Other", "Ann", 1, null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FolderActivity.class).putExtra("FOLDER_NAME_EXTRA", "Docs");
        FolderActivity folder = Robolectric.buildActivity(FolderActivity.class, intent).setup().get();
        // The load starts 100 ms after the screen is made.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        RecyclerView list = shown(folder, 2);
        assertEquals("one", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.pdf_header)).getText().toString());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.pdf_wrapper).performClick();
        Intent opened = shadowOf(folder).getNextStartedActivity();
        assertEquals(PDFViewerActivity.class.getName(), opened.getComponent().getClassName());
        // The viewer receives the file's absolute path in the PDF_LOCATION extra.
        assertEquals(one.getAbsolutePath(), opened.getStringExtra("com.pp.pdfviewer.PDF_LOCATION"));

        // Deleting twice checks that selection and the confirmation still work after a reload.
        deleteFirstRow(folder, list);
        // The list is fetched and laid out again before the second delete, so its first row has a
        // view holder.
        list = shown(folder, 1);
        assertFalse(one.exists());
        deleteFirstRow(folder, list);
        shown(folder, 0);
        assertFalse(two.exists());
    }

    @Test
    public void theSelectedPdfsMoveIntoAPickedFolder() throws Exception {
        File storage = Device.download("x").getParentFile().getParentFile();
        File one = TestPdfs.write(new File(storage, "Docs/one.pdf"), "One", "Ann", 1, null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FolderActivity.class).putExtra("FOLDER_NAME_EXTRA", "Docs");
        FolderActivity folder = Robolectric.buildActivity(FolderActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView list = shown(folder, 1);

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.pdf_wrapper).performLongClick();
        // The move action must start an open-document-tree picker; the result's data is the tree
        // Uri for Books built by ExternalStorageDocuments.treeUri.
        folder.selectionModeCallback.onActionItemClicked(folder.actionMode, folder.actionMode.getMenu().findItem(R.id.action_move_selected));
        Intent pick = shadowOf(folder).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pick.getAction());
        shadowOf(folder).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(ExternalStorageDocuments.treeUri("Books")));

        // No rows left and the file present under Books show the PDF was moved, not copied.
        shown(folder, 0);
        assertFalse(one.exists());
        assertTrue(new File(storage, "Books/one.pdf").exists());
    }

    @Test
    public void theFolderReloadsOnReturnFromTheViewer() throws Exception {
        File storage = Device.download("x").getParentFile().getParentFile();
        TestPdfs.write(new File(storage, "Docs/one.pdf"), "One", "Ann", 1, null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FolderActivity.class).putExtra("FOLDER_NAME_EXTRA", "Docs");
        FolderActivity folder = Robolectric.buildActivity(FolderActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView list = shown(folder, 1);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.pdf_wrapper).performClick();

        // The second PDF is written while the viewer is away, so only a reload can show it.
        TestPdfs.write(new File(storage, "Docs/two.pdf"), "Two", "Ann", 1, null);
        // The result carries no intent, so the screen must reload on the result alone.
        shadowOf(folder).receiveResult(shadowOf(folder).getNextStartedActivity(), Activity.RESULT_OK, null);
        // The looper is advanced 500 ms so that delayed work posted on return can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        shown(folder, 2);
    }
}
