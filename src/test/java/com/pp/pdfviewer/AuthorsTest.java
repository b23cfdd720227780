/*
 * Robolectric tests of the authors screens, using PDFs that TestPdfs writes into the device's
 * download folder. The first test checks that AuthorsActivity groups three files into two authors
 * with their counts, that tapping an author starts AuthorPdfsActivity for that author, and that
 * its row opens the viewer on the file's path. The others check the empty state when there are no
 * PDFs, and that deleting a PDF from its item menu removes both the row and the file. Loading
 * happens in the background, so every check waits through Device.waitFor before reading views.
 */
package com.pp.pdfviewer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Device;
import testsupport.PdfLists;
import testsupport.TestPdfs;

/** Issue 14, the authors screens: the authors in the PDFs' metadata with their counts; an author's PDFs; one opens. */
@RunWith(RobolectricTestRunner.class)
public class AuthorsTest {

    /**
     * Waits for the background load to fill the adapter to the expected count, then measures and
     * lays out the list at 720 by 1200 so view holders exist; without a layout
     * findViewHolderForAdapterPosition returns null.
     */
    private static RecyclerView shown(RecyclerView list, int rows) {
        Device.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        list.measure(0, 0);
        list.layout(0, 0, 720, 1200);
        return list;
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void theAuthorsAreListedWithTheirCountsAndAnAuthorsPdfOpens() throws Exception {
        TestPdfs.write(Device.download("a.pdf"), "Alpha", "Ann", 1, null);
        TestPdfs.write(Device.download("b.pdf"), "Beta", "Ann", 1, null);
        TestPdfs.write(Device.download("c.pdf"), "Gamma", "Bob", 1, null);
        AuthorsActivity authors = Robolectric.buildActivity(AuthorsActivity.class).setup().get();

        // a.pdf and b.pdf share one author and c.pdf has another, so three files give two rows:
        // Ann with "2 files" and Bob with the singular "1 file".
        RecyclerView list = shown(authors.findViewById(R.id.recycler_view_authors), 2);
        assertEquals("Ann", text(list, 0, R.id.author_name));
        assertEquals("2 files", text(list, 0, R.id.pdf_count));
        assertEquals("Bob", text(list, 1, R.id.author_name));
        assertEquals("1 file", text(list, 1, R.id.pdf_count));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent byAuthor = shadowOf(authors).getNextStartedActivity();
        assertEquals(AuthorPdfsActivity.class.getName(), byAuthor.getComponent().getClassName());
        // The captured intent is used to build the next screen by hand, since Robolectric does not
        // start it; only c.pdf is Bob's, and its row shows the file name without the extension.
        AuthorPdfsActivity pdfs = Robolectric.buildActivity(AuthorPdfsActivity.class, byAuthor).setup().get();
        RecyclerView rows = shown(pdfs.findViewById(R.id.recycler_view_device_pdf), 1);
        assertEquals("c", text(rows, 0, R.id.pdf_header));

        // The click goes to the row's pdf_wrapper view rather than the whole itemView.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.pdf_wrapper).performClick();
        Intent opened = shadowOf(pdfs).getNextStartedActivity();
        assertEquals(PDFViewerActivity.class.getName(), opened.getComponent().getClassName());
        // The viewer receives the file's absolute path in the PDF_LOCATION extra.
        assertEquals(Device.download("c.pdf").getAbsolutePath(), opened.getStringExtra("com.pp.pdfviewer.PDF_LOCATION"));
    }

    @Test
    public void withoutPdfsTheEmptyStateShows() {
        AuthorsActivity authors = Robolectric.buildActivity(AuthorsActivity.class).setup().get();
        View progress = authors.findViewById(R.id.progress_bar);
        // With no files written, the progress bar going GONE marks the end of loading; only then
        // is the empty state checked.
        Device.waitFor(() -> progress.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, authors.findViewById(R.id.empty_state).getVisibility());
    }

    @Test
    public void aPdfDeletedFromItsItemMenuLeavesTheAuthorsList() throws Exception {
        TestPdfs.write(Device.download("c.pdf"), "Gamma", "Bob", 1, null);
        // Opens the author's list directly, passing the author's name as an extra instead of going
        // through the authors screen.
        Intent byAuthor = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), AuthorPdfsActivity.class)
                .putExtra("extra_author_name", "Bob");
        AuthorPdfsActivity pdfs = Robolectric.buildActivity(AuthorPdfsActivity.class, byAuthor).setup().get();
        RecyclerView rows = shown(pdfs.findViewById(R.id.recycler_view_device_pdf), 1);

        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.menu).performClick();
        // The item menu opens a sheet whose delete entry opens an AlertDialog; its positive button
        // confirms the delete.
        android.app.Dialog sheet = PdfLists.shownDialog(null);
        sheet.findViewById(R.id.action_delete_container).performClick();
        ((androidx.appcompat.app.AlertDialog) PdfLists.shownDialog(sheet)).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();

        // Waiting for zero rows shows that the list reloaded after the delete, and the file is
        // also gone from disk.
        shown(rows, 0);
        assertEquals(false, Device.download("c.pdf").exists());
    }
}
