/*
 * Checks that clearing the recent list from the list screen's menu empties the Recent tab and
 * leaves the PDF on disk. A one-page PDF is written to downloads and recorded through
 * DynamicHandler. The start tab preference is set to recent before the activity is built. After
 * the menu click, the test waits on both the adapter count and the empty state view.
 */
package com.pp.pdfviewer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.support.DynamicHandler;

import settings.PreferenceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Device;
import testsupport.PdfLists;
import testsupport.TestPdfs;

/** Issue 9, the Recent tab: clear recent empties it, and the PDF itself stays. */
@RunWith(RobolectricTestRunner.class)
public class ClearRecentTest {

    @Test
    public void clearRecentEmptiesTheRecentTab() throws Exception {
        TestPdfs.write(Device.download("read.pdf"), "Read", "Ann", 1, null);
        // Records the file as opened now, so the Recent tab starts with one row to clear; without
        // it the list would already be empty and the test would prove nothing.
        DynamicHandler.getInstance().updateRecord(Device.download("read.pdf").getPath(), null, true, System.currentTimeMillis(), null);
        // Committed before buildActivity so the activity opens on the Recent tab; commit writes
        // synchronously, unlike apply.
        new PreferenceHolder(RuntimeEnvironment.getApplication()).editor.putString("start_tab_key", "recent").commit();
        PDFListActivity activity = Robolectric.buildActivity(PDFListActivity.class).setup().get();
        RecyclerView list = PdfLists.shown(activity, 1);

        shadowOf(activity).clickMenuItem(R.id.action_clear_recent_pdfs);
        Device.waitFor(() -> list.getAdapter().getItemCount() == 0
                && activity.findViewById(R.id.empty_state).getVisibility() == View.VISIBLE);
        // The PDF itself must still exist after the clear.
        assertTrue(Device.download("read.pdf").exists());
    }
}
