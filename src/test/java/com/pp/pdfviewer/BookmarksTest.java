/*
 * Drives PDFViewerActivity and ContentsActivity together under Robolectric. Bookmarks are added
 * from the viewer's menu, then listed, renamed, deleted and opened from the bookmark list, and the
 * chosen page returns to the viewer as an activity result. The viewer's viewModel.cache, keyed by
 * page number, shows which bookmarks the viewer currently holds. Saves and reloads run in the
 * background, so every check waits through Device.waitFor. The helpers read the page indicator,
 * turn a page, wait for the newest AlertDialog, and wait for and lay out the bookmark list.
 */
package com.pp.pdfviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import settings.PreferenceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Device;
import testsupport.TestPdfs;

/** Issue 13, job 1: bookmarks of the viewer and their list in ContentsActivity. */
@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {

    private static String pageIndicator(PDFViewerActivity viewer) {
        return ((TextView) viewer.findViewById(R.id.page_numbers)).getText().toString();
    }

    private static void nextPage(PDFViewerActivity viewer) {
        // A volume-down key press moves the viewer one page forward.
        viewer.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
    }

    private static AlertDialog shownDialog() {
        // Dialogs can appear after the click has returned, so this waits until the newest dialog
        // is an AlertDialog and is showing.
        Device.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Like the authors test helper: waits for the expected row count, then lays the list out so
     * view holders exist for row().
     */
    private static RecyclerView shownBookmarks(ContentsActivity contents, int rows) {
        RecyclerView list = contents.findViewById(R.id.recycler_view_bookmarks);
        Device.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        list.measure(0, 0);
        list.layout(0, 0, 720, 1200);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void bookmarksAreAddedListedRenamedDeletedAndOpenTheirPage() throws Exception {
        File pdf = TestPdfs.write(Device.download("bookmarked.pdf"), "Three", "Ann", 3, null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PDFViewerActivity.class)
                .putExtra("com.pp.pdfviewer.PDF_LOCATION", pdf.getAbsolutePath());
        ActivityController<PDFViewerActivity> controller = Robolectric.buildActivity(PDFViewerActivity.class, intent).setup();
        PDFViewerActivity viewer = controller.get();
        // The indicator reads current page over page count, so "1 / 3" means the viewer opened on
        // the first of three pages.
        Device.waitFor(() -> pageIndicator(viewer).equals("1 / 3"));
        ShadowActivity shadowViewer = shadowOf(viewer);

        // The bookmark icon adds page 2 and flashes a large bookmark over the page; then page 3.
        nextPage(viewer);
        // Records every view added to the content frame after this point; the first one added by
        // the bookmark click must be the ImageView of the large bookmark.
        List<View> flashes = new ArrayList<>();
        ((FrameLayout) viewer.findViewById(android.R.id.content)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                flashes.add(child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        shadowViewer.clickMenuItem(R.id.action_bookmark);
        // The bookmark is saved in the background, so the test waits for page 2 to appear in the
        // cache.
        Device.waitFor(() -> viewer.viewModel.cache.containsKey(2));
        assertTrue(flashes.get(0) instanceof ImageView);
        nextPage(viewer);
        shadowViewer.clickMenuItem(R.id.action_bookmark);
        Device.waitFor(() -> viewer.viewModel.cache.containsKey(3));

        // The list is for paying users; the bookmark dialog of a bookmarked page leads to it.
        new PreferenceHolder(RuntimeEnvironment.getApplication()).editor.putBoolean("is_pro_user_key", true).commit();
        // After two page turns the viewer is on page 3, which is already bookmarked, so the icon
        // opens the bookmark dialog whose neutral button starts the list for a result.
        shadowViewer.clickMenuItem(R.id.action_bookmark);
        shownDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowActivity.IntentForResult listIntent = shadowViewer.getNextStartedActivityForResult();
        // The viewer is paused and stopped, as it would be when the list covers it.
        controller.pause().stop();
        ContentsActivity contents = Robolectric.buildActivity(ContentsActivity.class, listIntent.intent).setup().get();
        RecyclerView list = shownBookmarks(contents, 2);
        // A new bookmark gets the default title "Bookmark" plus its page number.
        assertEquals("Bookmark 2", ((TextView) row(list, 0).findViewById(R.id.bookmark_title)).getText().toString());
        assertEquals("2", ((TextView) row(list, 0).findViewById(R.id.bookmark_page)).getText().toString());

        // Long press: rename the first, delete the second.
        row(list, 0).findViewById(R.id.bookmark_wrapper).performLongClick();
        // The long-press dialog renames with its positive button and deletes with its negative
        // button.
        AlertDialog rename = shownDialog();
        ((EditText) rename.findViewById(R.id.input_text)).setText("Intro");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The list is fetched and laid out again on each check, because the rows change after the
        // rename.
        Device.waitFor(() -> "Intro".equals(((TextView) row(shownBookmarks(contents, 2), 0).findViewById(R.id.bookmark_title)).getText().toString()));
        row(shownBookmarks(contents, 2), 1).findViewById(R.id.bookmark_wrapper).performLongClick();
        shownDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        list = shownBookmarks(contents, 1);

        // A tap returns the page to the viewer, which shows it.
        row(list, 0).findViewById(R.id.bookmark_wrapper).performClick();
        // A tap finishes ContentsActivity with the page as its result.
        assertTrue(contents.isFinishing());
        // The result is delivered between restart and resume, in the order Android uses when the
        // viewer returns to the front.
        controller.restart();
        shadowViewer.receiveResult(listIntent.intent, Activity.RESULT_OK, shadowOf(contents).getResultIntent());
        controller.resume();
        Device.waitFor(() -> pageIndicator(viewer).equals("2 / 3"));
        // The viewer reloads its bookmarks from the database in the background.
        Device.waitFor(() -> viewer.viewModel.cache.get(2) != null && "Intro".equals(viewer.viewModel.cache.get(2).title));
        // Page 3's bookmark was deleted in the list, so the reload drops it from the cache.
        assertEquals(false, viewer.viewModel.cache.containsKey(3));

        // Deleting the last bookmark leaves no row, and the empty state shows.
        row(shownBookmarks(contents, 1), 0).findViewById(R.id.bookmark_wrapper).performLongClick();
        shownDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Device.waitFor(() -> contents.findViewById(R.id.empty_state_bookmark).getVisibility() == View.VISIBLE);
        // The empty state alone is not enough: the list must also show no rows.
        assertEquals(0, shownBookmarks(contents, 0).getChildCount());
    }
}
