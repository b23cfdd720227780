/*
 * Exercises the table-of-contents screen in two ways. First it is reached through the viewer on a
 * three-page PDF whose outline the test expects to hold three chapters: the chapter of the current
 * page is marked, and a tapped chapter's page is sent back to the viewer. Second it is started
 * directly on a PDF saved by PDFBox with no outline, where the empty state shows and the progress
 * bar is hidden. The helpers read the viewer's page indicator, fetch a laid-out row and check a
 * row's highlight colour.
 */
package com.pp.pdfviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Device;
import testsupport.TestPdfs;

/** Issue 13, job 2: the table of contents in ContentsActivity. */
@RunWith(RobolectricTestRunner.class)
public class ContentsTest {

    /**
     * The indicator reads as current / total, e.g. "2 / 3" after one step forward from page 1 of
     * 3.
     */
    private static String pageIndicator(PDFViewerActivity viewer) {
        return ((TextView) viewer.findViewById(R.id.page_numbers)).getText().toString();
    }

    /**
     * findViewHolderForAdapterPosition returns null for rows that are not laid out, so callers
     * must measure and lay out the list first.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * True only when the content wrapper's background is a ColorDrawable in the current chapter
     * highlight colour; any other drawable, or none, counts as not highlighted.
     */
    private static boolean highlighted(View row) {
        Drawable background = row.findViewById(R.id.content_wrapper).getBackground();
        return background instanceof ColorDrawable
                && ((ColorDrawable) background).getColor() == row.getContext().getColor(R.color.current_chapter_highlight);
    }

    @Test
    public void theOutlineIsListedWithTheCurrentChapterMarkedAndATapOpensItsPage() throws Exception {
        File pdf = TestPdfs.write(Device.download("chapters.pdf"), "Three", "Ann", 3, null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PDFViewerActivity.class)
                .putExtra("com.pp.pdfviewer.PDF_LOCATION", pdf.getAbsolutePath());
        PDFViewerActivity viewer = Robolectric.buildActivity(PDFViewerActivity.class, intent).setup().get();
        Device.waitFor(() -> pageIndicator(viewer).equals("1 / 3"));
        // The volume-down key press moves the viewer one page forward, so the current page becomes
        // 2.
        viewer.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        Device.waitFor(() -> pageIndicator(viewer).equals("2 / 3"));

        // The viewer's menu sheet opens the contents.
        ShadowActivity shadowViewer = shadowOf(viewer);
        shadowViewer.clickMenuItem(100001);
        Device.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The sheet is taken as ShadowDialog's latest dialog, so no other dialog may open between
        // the click and this line.
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.action_view_contents).performClick();
        // The viewer starts the contents screen for a result, but Robolectric only records started
        // intents, so the test builds ContentsActivity itself from the captured intent.
        ShadowActivity.IntentForResult contentsIntent = shadowViewer.getNextStartedActivityForResult();
        ContentsActivity contents = Robolectric.buildActivity(ContentsActivity.class, contentsIntent.intent).setup().get();

        RecyclerView list = contents.findViewById(R.id.recycler_view_contents);
        Device.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // Measuring and laying out at a fixed 720 by 1200 size creates the view holders that row()
        // looks up.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1200);
        assertEquals("Chapter 1", ((TextView) row(list, 0).findViewById(R.id.content_title)).getText().toString());
        assertEquals("3", ((TextView) row(list, 2).findViewById(R.id.content_page)).getText().toString());
        // Page 2 is current, so the row at position 1 is highlighted and the one at position 0 is
        // not.
        assertTrue(highlighted(row(list, 1)));
        assertEquals(false, highlighted(row(list, 0)));

        // A tap returns the chapter's page to the viewer, which shows it.
        row(list, 2).findViewById(R.id.content_wrapper).performClick();
        // The tap finishes the contents screen; receiveResult hands its result intent to the
        // viewer as if the screen had returned.
        assertTrue(contents.isFinishing());
        shadowViewer.receiveResult(contentsIntent.intent, Activity.RESULT_OK, shadowOf(contents).getResultIntent());
        // The row at position 2 lists page "3", so the viewer moves to "3 / 3".
        Device.waitFor(() -> pageIndicator(viewer).equals("3 / 3"));
    }

    @Test
    public void aPdfWithoutAnOutlineShowsTheEmptyState() throws Exception {
        // A bare PDFBox document with one blank page has no outline, which is what should lead to
        // the empty state.
        File pdf = Device.download("plain.pdf");
        // The download folder is created first, because saving to a file fails when its parent
        // directory is missing.
        pdf.getParentFile().mkdirs();
        try (PDDocument doc = new PDDocument()) {
            doc.addPage(new PDPage());
            doc.save(pdf);
        }
        // Starts the contents screen directly, without a viewer, passing false for the bookmarks
        // flag, the file path, an empty password and 0 as the page number.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentsActivity.class)
                .putExtra("com.pp.pdfviewer.CONTENTS_PDF_PATH_BOOKMARKS", false)
                .putExtra("com.pp.pdfviewer.CONTENTS_PDF_PATH", pdf.getAbsolutePath())
                .putExtra("com.pp.pdfviewer.CONTENTS_PDF_PASSWORD", "")
                .putExtra("com.pp.pdfviewer.PAGE_NUMBER", 0);
        ContentsActivity contents = Robolectric.buildActivity(ContentsActivity.class, intent).setup().get();

        View empty = contents.findViewById(R.id.empty_state_contents);
        Device.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        // Once loading ends in the empty state, the progress bar must no longer be visible.
        assertNotEquals(View.VISIBLE, contents.findViewById(R.id.table_of_contents_progress_bar).getVisibility());
    }
}
