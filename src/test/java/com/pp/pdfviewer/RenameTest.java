package com.pp.pdfviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.support.DynamicHandler;

import settings.PreferenceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.Device;
import testsupport.PdfLists;
import testsupport.TestPdfs;

/** Issue 10, rename from the item menu: the file, its row and its Recent entry take the new name. */
@RunWith(RobolectricTestRunner.class)
public class RenameTest {

    /** Opens the rename dialog of the only row, types the name and presses OK. */
    private static AlertDialog rename(PDFListActivity activity, String name) {
        Dialog sheet = PdfLists.openMenu(activity);
        sheet.findViewById(R.id.action_edit_container).performClick();
        AlertDialog dialog = (AlertDialog) PdfLists.shownDialog(sheet);
        ((EditText) dialog.findViewById(R.id.input_text)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return dialog;
    }

    @Test
    public void renamingFromRecentRenamesTheFileTheRowAndTheRecentEntry() throws Exception {
        TestPdfs.write(Device.download("alpha.pdf"), "Alpha", "Ann", 1, null);
        DynamicHandler.getInstance().updateRecord(Device.download("alpha.pdf").getPath(), null, true, System.currentTimeMillis(), null);
        new PreferenceHolder(RuntimeEnvironment.getApplication()).editor.putString("start_tab_key", "recent")
                // Not the first start, whose device scan reloads the list at any time, also between the rename on
                // disk and the stored path's update (a Recent entry whose file is missing is dropped).
                .putBoolean("initial_scan_performed", true).commit();
        PDFListActivity activity = Robolectric.buildActivity(PDFListActivity.class).setup().get();

        // Spaces around the typed name are dropped.
        AlertDialog dialog = rename(activity, " beta");
        RecyclerView list = PdfLists.shown(activity, 1);
        Device.waitFor(() -> !dialog.isShowing() && "beta".equals(PdfLists.name(list, 0)));
        assertTrue(Device.download("beta.pdf").exists());
        assertFalse(Device.download("alpha.pdf").exists());

        PDFListActivity again = Robolectric.buildActivity(PDFListActivity.class).setup().get();
        assertEquals("beta", PdfLists.name(PdfLists.shown(again, 1), 0));
    }

    @Test
    public void anEmptyOrTakenNameIsRefused() throws Exception {
        TestPdfs.write(Device.download("alpha.pdf"), "Alpha", "Ann", 1, null);
        PDFListActivity activity = Robolectric.buildActivity(PDFListActivity.class).setup().get();

        AlertDialog dialog = rename(activity, "  ");
        assertEquals(activity.getString(R.string.invalid_file_name),
                ((EditText) dialog.findViewById(R.id.input_text)).getError().toString());

        TestPdfs.write(Device.download("taken.pdf"), "Taken", "Ann", 1, null);
        ((EditText) dialog.findViewById(R.id.input_text)).setText("taken");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.waitFor(() -> "File with this name already exists".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        assertTrue(Device.download("alpha.pdf").exists());
    }
}
