/*
 * Starts the list with one PDF in storage, then writes a second one behind its back. It runs the
 * drawer's scan dialog until that closes, then fires the refresh layout's listener and expects two
 * rows and a stopped spinner. pull reaches the listener through reflection, because the test sends
 * no touch gesture.
 */
package com.pp.pdfviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.DialogFragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Device;
import testsupport.PdfLists;
import testsupport.TestPdfs;

/** Issue 9, refresh: after the drawer's scan-files dialog, pulling the list down lists a PDF added to storage. */
@RunWith(RobolectricTestRunner.class)
public class RefreshTest {

    /** What the pull-down gesture calls: the listener the app set on the refresh layout. */
    private static void pull(SwipeRefreshLayout layout) throws Exception {
        // mListener is a private field of the SwipeRefreshLayout library, so getDeclaredField
        // throws NoSuchFieldException if the library names it otherwise.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Set to refreshing first, as the gesture would, so the later wait for !isRefreshing shows
        // that the app cleared it.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    @Test
    public void scanningAndPullingToRefreshListAPdfAddedToStorage() throws Exception {
        TestPdfs.write(Device.download("alpha.pdf"), "Alpha", "Ann", 1, null);
        PDFListActivity activity = Robolectric.buildActivity(PDFListActivity.class).setup().get();
        PdfLists.shown(activity, 1);
        TestPdfs.write(Device.download("beta.pdf"), "Beta", "Ann", 1, null);

        activity.findViewById(R.id.nav_scan_files).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        DialogFragment scanning = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("scan_files_dialog");
        assertTrue(scanning.getDialog().isShowing());
        // The dialog's fragment leaves the manager when the scan ends, so the wait is on that and
        // not on a fixed time.
        Device.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("scan_files_dialog") == null);

        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_refresh);
        pull(swipe);
        PdfLists.shown(activity, 2);
        Device.waitFor(() -> !swipe.isRefreshing());
        // The count is read again after refreshing has stopped, so a reload that lands late is
        // checked as well.
        assertEquals(2, PdfLists.shown(activity, 2).getAdapter().getItemCount());
    }
}
