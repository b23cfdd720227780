/*
 * Drives the list screen's display options dialog twice. The first pass moves the columns seek bar
 * and unchecks the date. The second pass picks the list layout. Each pass is checked on the live
 * RecyclerView's layout manager and a row's fields. The list choice is also checked in the stored
 * preference.
 */
package com.pp.pdfviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.SeekBar;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Device;
import testsupport.PdfLists;
import testsupport.TestPdfs;

/** Issue 9, the display options dialog: grid or list, the grid's columns, and what a row shows. */
@RunWith(RobolectricTestRunner.class)
public class DisplayOptionsTest {

    /**
     * Clicks the menu item that opens the options and returns the dialog found by
     * PdfLists.shownDialog; the first call passes null, the second passes the first dialog.
     */
    private static Dialog openOptions(PDFListActivity activity, Dialog previous) {
        shadowOf(activity).clickMenuItem(R.id.switch_view_type);
        return PdfLists.shownDialog(previous);
    }

    @Test
    public void theChosenLayoutColumnsAndRowDetailsAreApplied() throws Exception {
        TestPdfs.write(Device.download("alpha.pdf"), "Alpha", "Ann", 1, null);
        PDFListActivity activity = Robolectric.buildActivity(PDFListActivity.class).setup().get();
        RecyclerView list = PdfLists.shown(activity, 1);

        Dialog dialog = openOptions(activity, null);
        ((SeekBar) dialog.findViewById(R.id.numOfColumnsSeekBar)).setProgress(1);
        ((CheckBox) dialog.findViewById(R.id.checkbox_show_date)).setChecked(false);
        dialog.findViewById(R.id.tvOk).performClick();
        Device.waitFor(() -> !dialog.isShowing());
        // Seek bar progress 1 gives a span count of 2.
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // The list is fetched and laid out again, so the row reflects the new settings.
        View row = PdfLists.shown(activity, 1).findViewHolderForAdapterPosition(0).itemView;
        // Unchecking the date hides only the date; the size stays visible.
        assertEquals(View.GONE, row.findViewById(R.id.pdf_last_modified).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.pdf_file_size).getVisibility());

        Dialog again = openOptions(activity, dialog);
        ((RadioButton) again.findViewById(R.id.rb_list)).setChecked(true);
        again.findViewById(R.id.tvOk).performClick();
        Device.waitFor(() -> !again.isShowing());
        assertFalse(list.getLayoutManager() instanceof GridLayoutManager);
        // The fallback of true makes this fail if the preference was never written, so passing
        // proves list mode was stored as false.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getBoolean("prefs_grid_view_enabled", true));
    }
}
