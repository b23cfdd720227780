/*
 * Checks the viewer's go-to-page dialog on a three-page PDF. A shared helper opens the viewer,
 * waits for the first page, then opens the menu sheet and its jump-to-page entry. It keeps the
 * viewer in a field for the page indicator. One test enters an in-range page, which the viewer
 * shows as the dialog closes. The other enters an out-of-range page, which keeps the dialog open
 * with an error and leaves the page as it was.
 */
package com.pp.pdfviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Device;
import testsupport.TestPdfs;

/** Issue 12, job 3: go to page from the viewer's menu sheet. */
@RunWith(RobolectricTestRunner.class)
public class GoToPageTest {

    /**
     * Set by openGoToPage, which each test calls first; JUnit makes a new instance per test, so it
     * never carries over.
     */
    private PDFViewerActivity viewer;

    private String pageIndicator() {
        return ((TextView) viewer.findViewById(R.id.page_numbers)).getText().toString();
    }

    /** Opens a three-page PDF, then the menu sheet's go-to-page dialog. */
    private AlertDialog openGoToPage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PDFViewerActivity.class).putExtra(
                "com.pp.pdfviewer.PDF_LOCATION", TestPdfs.write(Device.download("three.pdf"), "Three", "Ann", 3, null).getAbsolutePath());
        viewer = Robolectric.buildActivity(PDFViewerActivity.class, intent).setup().get();
        Device.waitFor(() -> pageIndicator().equals("1 / 3"));
        shadowOf(viewer).clickMenuItem(100001);
        Device.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.action_jump_to_page).performClick();
        // The sheet was the latest dialog until now, so the wait lasts until an AlertDialog takes
        // its place.
        Device.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void goToPageShowsThatPage() throws Exception {
        AlertDialog dialog = openGoToPage();

        ((EditText) dialog.findViewById(R.id.jump_to)).setText("3");
        // The page entered counts from 1: "3" should show "3 / 3".
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Device.waitFor(() -> pageIndicator().equals("3 / 3"));
        assertEquals(false, dialog.isShowing());
    }

    @Test
    public void aPageOutOfRangeIsRefused() throws Exception {
        AlertDialog dialog = openGoToPage();
        EditText pageField = dialog.findViewById(R.id.jump_to);

        // 4 is one past the last of 3 pages, so it is out of range.
        pageField.setText("4");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.waitFor(() -> true);

        assertTrue(dialog.isShowing());
        // The field's error carries the invalid page string, and the dialog stays open.
        assertEquals(viewer.getString(R.string.invalid_page_number), pageField.getError().toString());
        // The viewer is still on the first page.
        assertEquals("1 / 3", pageIndicator());
    }
}
