/*
 * Robolectric tests of how PDFViewerActivity opens a file. A plain three-page PDF must reach "1 /
 * 3". A password-protected PDF shows an AlertDialog with a text field: its positive button tries
 * the typed password and asks again after a wrong one, and its negative button finishes the
 * activity. open builds and sets up the activity from an intent carrying the path, and
 * pageIndicator reads the page_numbers text that the tests poll on.
 */
package com.pp.pdfviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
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

/** Issue 12: the viewer opens a PDF from the list's intent, and asks for the password of a protected one. */
@RunWith(RobolectricTestRunner.class)
public class ViewerTest {

    private PDFViewerActivity open(File pdf) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PDFViewerActivity.class)
                .putExtra("com.pp.pdfviewer.PDF_LOCATION", pdf.getAbsolutePath());
        // setup() takes the activity through create, start and resume, so its views exist when the
        // helper returns.
        return Robolectric.buildActivity(PDFViewerActivity.class, intent).setup().get();
    }

    private static String pageIndicator(PDFViewerActivity viewer) {
        return ((TextView) viewer.findViewById(R.id.page_numbers)).getText().toString();
    }

    @Test
    public void aPdfOpensOnItsFirstPage() throws Exception {
        PDFViewerActivity viewer = open(TestPdfs.write(Device.download("three.pdf"), "Three", "Ann", 3, null));

        // The indicator shows the first page out of all three once the document has loaded.
        Device.waitFor(() -> pageIndicator(viewer).equals("1 / 3"));
    }

    @Test
    public void aProtectedPdfAsksAgainAfterAWrongPasswordAndOpensWithTheRightOne() throws Exception {
        // "secret" as the last argument to TestPdfs.write makes the file password-protected, which
        // is why a dialog appears instead of pages.
        PDFViewerActivity viewer = open(TestPdfs.write(Device.download("locked.pdf"), "Locked", "Ann", 2, "secret"));
        Device.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();

        ((EditText) first.findViewById(R.id.input_text)).setText("wrong");
        first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After a wrong password, a new dialog, distinct from the first, must become the latest
        // and be showing.
        Device.waitFor(() -> ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());

        ((EditText) again.findViewById(R.id.input_text)).setText("secret");
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The right password loads both pages, and the dialog that asked for it is dismissed.
        Device.waitFor(() -> pageIndicator(viewer).equals("1 / 2"));
        assertEquals(false, again.isShowing());
    }

    @Test
    public void cancellingThePasswordClosesTheViewer() throws Exception {
        PDFViewerActivity viewer = open(TestPdfs.write(Device.download("closed.pdf"), "Closed", "Ann", 1, "secret"));
        Device.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Device.waitFor(viewer::isFinishing);
    }
}
