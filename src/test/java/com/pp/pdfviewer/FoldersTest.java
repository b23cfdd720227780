/*
 * Checks the Folders tab of the list screen. PDFs are written into Books under shared storage, the
 * start tab is set before the activity is built, and the looper is advanced past the delayed scan.
 * The tab is then switched from grid to list through the display style dialog fragment, and the
 * first row's name and file count are read. Finally a PDF is added to a second folder, and a
 * refresh is run by calling the pull-to-refresh listener reflectively.
 */
package com.pp.pdfviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pp.pdfviewer.fragments.FoldersFragment;

import app.pdf.FolderViewHolder;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import settings.PreferenceHolder;

import testsupport.Device;
import testsupport.TestPdfs;

/** Issue 11, the Folders tab: the folders that hold PDFs, their counts once the display style is set to list, and a refresh. */
@RunWith(RobolectricTestRunner.class)
public class FoldersTest {

    @Test
    public void theFoldersTabListsEachFolderAndTheListStyleShowsItsCount() throws Exception {
        // Two PDFs in one folder should give a single folder row with a count of 2.
        File books = new File(Device.download("x").getParentFile().getParentFile(), "Books");
        TestPdfs.write(new File(books, "one.pdf"), "One", "Ann", 1, null);
        TestPdfs.write(new File(books, "two.pdf"), "Two", "Ann", 1, null);
        new PreferenceHolder(org.robolectric.RuntimeEnvironment.getApplication()).editor.putString("start_tab_key", "folders").commit();
        PDFListActivity activity = Robolectric.buildActivity(PDFListActivity.class).setup().get();
        // The folder scan starts 100 ms after the view is made.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView folders = activity.findViewById(R.id.recyclerview_folders);
        Device.waitFor(() -> folders.getAdapter() != null && folders.getAdapter().getItemCount() == 1);
        // Grid is the style before any change.
        assertTrue(folders.getLayoutManager() instanceof GridLayoutManager);

        shadowOf(activity).clickMenuItem(R.id.switch_view_type);
        // The style dialog fragment is added through a fragment transaction, so the looper is
        // idled before it is looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment style = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("FolderDisplayStyleDialog");
        style.requireView().findViewById(R.id.rb_list).performClick();
        style.requireView().findViewById(R.id.tvOk).performClick();
        // Idling again lets the new style reach the RecyclerView before its layout manager is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(false, folders.getLayoutManager() instanceof GridLayoutManager);
        folders.measure(0, 0);
        folders.layout(0, 0, 720, 1200);
        FolderViewHolder row = (FolderViewHolder) folders.findViewHolderForAdapterPosition(0);
        assertEquals("Books", row.nameView.getText().toString());
        // The count only shows in the list style; the two PDFs in Books read as "2 files".
        assertEquals(View.VISIBLE, row.countView.getVisibility());
        assertEquals("2 files", row.countView.getText().toString());

        // A PDF in another folder shows once the list is pulled to refresh.
        TestPdfs.write(new File(books.getParentFile(), "Papers/three.pdf"), "Three", "Ann", 1, null);
        FoldersFragment fragment = (FoldersFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // SwipeRefreshLayout keeps its listener in the private field mListener with no getter, so
        // the test reads it by reflection to run a refresh without a swipe; a rename of that field
        // in the library would break this.
        Field refresh = SwipeRefreshLayout.class.getDeclaredField("mListener");
        refresh.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) refresh.get(fragment.swipeRefresh)).onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Books and Papers give two folder rows after the refresh.
        Device.waitFor(() -> folders.getAdapter().getItemCount() == 2);
    }
}
