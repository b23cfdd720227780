/*
 * Writes a one-page and a six-page PDF, opens the sort dialog from the menu and picks size,
 * descending. It checks both the row order and the stored "prefs_sort_by" value "size". row lays
 * out the list on every call, so rows have views after a re-sort changes the adapter.
 */
package com.pp.pdfviewer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Device;
import testsupport.TestPdfs;

/** Issue 9, the sort dialog: the chosen order is kept in preferences and applied to the list. */
@RunWith(RobolectricTestRunner.class)
public class SortTest {

    private static String row(RecyclerView list, int position) {
        list.measure(0, 0);
        // A height of 2400 leaves room for both rows.
        list.layout(0, 0, 720, 2400);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.pdf_header))
                .getText().toString();
    }

    @Test
    public void sortingBySizeDescendingPutsTheBiggestFirst() throws Exception {
        TestPdfs.write(Device.download("small.pdf"), "Small", "Ann", 1, null);
        // Six pages against one makes big.pdf the larger file.
        TestPdfs.write(Device.download("big.pdf"), "Big", "Ann", 6, null);
        // Fixed modification times, in milliseconds since the epoch, keep the files' dates the
        // same on every run.
        Device.download("small.pdf").setLastModified(1_000_000_000_000L);
        Device.download("big.pdf").setLastModified(1_100_000_000_000L);
        PDFListActivity activity = Robolectric.buildActivity(PDFListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view_device_pdf);
        Device.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        shadowOf(activity).clickMenuItem(R.id.action_sort);
        // The dialog opens after the menu click, so the wait is for it to show.
        Device.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(R.id.rb_by_size)).setChecked(true);
        ((RadioButton) dialog.findViewById(R.id.rb_descending)).setChecked(true);
        dialog.findViewById(R.id.tvOk).performClick();

        // The re-sort may land after the OK click returns, so the first row is polled.
        Device.waitFor(() -> "big".equals(row(list, 0)));
        assertEquals("small", row(list, 1));
        // The sort key is read from the default shared preferences.
        assertEquals("size", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("prefs_sort_by", null));
    }
}
