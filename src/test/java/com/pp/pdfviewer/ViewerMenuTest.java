/*
 * A Robolectric test of the delete path in the viewer's menu. It opens a one-page PDF and sends a
 * menu item by its numeric id, which shows a sheet dialog. It then clicks the sheet's delete
 * action and confirms in the AlertDialog that follows. It expects the activity to finish and the
 * file to be gone. Every wait polls ShadowDialog.getLatestDialog, because each new dialog becomes
 * the latest.
 */
package com.pp.pdfviewer;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Device;
import testsupport.TestPdfs;

/** Issue 12, job 6: the viewer's menu sheet. */
@RunWith(RobolectricTestRunner.class)
public class ViewerMenuTest {

    @Test
    public void deleteRemovesTheFileAndClosesTheViewer() throws Exception {
        File pdf = TestPdfs.write(Device.download("gone.pdf"), "Gone", "Ann", 1, null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PDFViewerActivity.class)
                .putExtra("com.pp.pdfviewer.PDF_LOCATION", pdf.getAbsolutePath());
        PDFViewerActivity viewer = Robolectric.buildActivity(PDFViewerActivity.class, intent).setup().get();
        TextView pages = viewer.findViewById(R.id.page_numbers);
        // The menu is used only once the document has loaded.
        Device.waitFor(() -> pages.getText().toString().equals("1 / 1"));

        // clickMenuItem passes the item with this numeric id to the activity's options-menu
        // handling.
        shadowOf(viewer).clickMenuItem(100001);
        // The sheet may show after posted work runs, so the test polls until it is both present
        // and showing.
        Device.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.action_delete).performClick();
        // The AlertDialog check tells the confirmation apart from the sheet, which was the latest
        // dialog until the confirmation appeared.
        Device.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Deleting closes the viewer; the file check follows once the activity is finishing.
        Device.waitFor(viewer::isFinishing);
        assertFalse(pdf.exists());
    }
}
