/*
 * Exercises the search screen over PDFs written to the download folder. It filters by typed text,
 * deletes a selected result through the action mode's delete item and its confirm dialog, and
 * deletes one through its row menu sheet. Each test first waits for the adapter count reached
 * after loading. It then lays out the list so that row views exist before they are read or
 * clicked.
 */
package com.pp.pdfviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.pp.pdfviewer.ui.MaterialSearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Device;
import testsupport.PdfLists;
import testsupport.TestPdfs;

/** Issue 11, the search screen: typing filters the device's PDFs by name; selected results are deleted, as is one through its item menu. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void typingFiltersThePdfsByName() throws Exception {
        TestPdfs.write(Device.download("Annual_Report.pdf"), "Report", "Ann", 1, null);
        TestPdfs.write(Device.download("holiday.pdf"), "Holiday", "Ann", 1, null);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView list = search.findViewById(R.id.recycler_view_device_pdf);
        Device.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // The test does not fix the order in which the two rows load, so the holiday row is found
        // by its name.
        int holiday = "holiday".equals(PdfLists.name(list, 0)) ? 0 : 1;
        // A long click starts selection with holiday selected, and the typed query then leaves
        // that row out.
        list.findViewHolderForAdapterPosition(holiday).itemView.findViewById(R.id.pdf_wrapper).performLongClick();

        ((MaterialSearchView) search.findViewById(R.id.search_view)).editText.setText("rep");

        // "rep" matches "Annual_Report" despite its capital R, so filtering ignores case: two rows
        // drop to one.
        Device.waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 720, 1200);
        assertEquals("Annual_Report", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.pdf_header)).getText().toString());
        // The query left out the selected PDF, which ends the selection: the row left shows its menu again.
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.menu).getVisibility());
    }

    @Test
    public void theSelectedResultsAreDeleted() throws Exception {
        java.io.File report = TestPdfs.write(Device.download("Annual_Report.pdf"), "Report", "Ann", 1, null);
        TestPdfs.write(Device.download("holiday.pdf"), "Holiday", "Ann", 1, null);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView list = search.findViewById(R.id.recycler_view_device_pdf);
        Device.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 720, 1200);

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.pdf_wrapper).performLongClick();
        // The action mode callback is called directly with the delete item, as a tap on the bar
        // would, and the dialog's positive button confirms.
        search.selectionModeCallback.onActionItemClicked(search.actionMode, search.actionMode.getMenu().findItem(R.id.action_delete_selected));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Device.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The file must be gone from storage, not just from the list.
        assertFalse(report.exists());
    }

    @Test
    public void aResultDeletedFromItsItemMenuLeavesTheResults() throws Exception {
        java.io.File report = TestPdfs.write(Device.download("Annual_Report.pdf"), "Report", "Ann", 1, null);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView list = search.findViewById(R.id.recycler_view_device_pdf);
        Device.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 720, 1200);

        // The row's menu button opens the item sheet, whose delete entry asks for confirmation in
        // a second dialog.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.menu).performClick();
        android.app.Dialog sheet = PdfLists.shownDialog(null);
        sheet.findViewById(R.id.action_delete_container).performClick();
        ((AlertDialog) PdfLists.shownDialog(sheet)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The list empties while the search screen stays open.
        Device.waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertFalse(report.exists());
    }
}
