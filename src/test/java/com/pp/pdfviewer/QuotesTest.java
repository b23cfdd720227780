/*
 * Robolectric tests of the quotes screen for one PDF. Quotes are inserted straight through the
 * Room DAO, and the screen, opened with the PDF's path, lists them under chapter headers. The main
 * test selects rows by long press, then copies them to the clipboard and deletes one through the
 * toolbar menu. It then taps a quote and reads the page in the result sent back. A second test
 * checks the empty state for a PDF without quotes.
 */
package com.pp.pdfviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.util.DBUtil;

import com.pp.pdfviewer.quotes.QuotesActivity;

import dao.QuoteDao;
import dao.QuoteInsertBlock;
import data.DatabaseProvider;
import models.QuoteModel;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Device;
import testsupport.TestPdfs;

/** Issue 14, the quotes screen: a PDF's saved quotes under their chapters; copy, delete, and a tap goes back to the page. */
@RunWith(RobolectricTestRunner.class)
public class QuotesTest {

    /**
     * The screen finds its PDF through the "com.pp.pdfviewer.CONTENTS_PDF_PATH_BOOKMARKS" extra.
     */
    private static QuotesActivity open(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuotesActivity.class)
                .putExtra("com.pp.pdfviewer.CONTENTS_PDF_PATH_BOOKMARKS", path);
        return Robolectric.buildActivity(QuotesActivity.class, intent).setup().get();
    }

    /**
     * Waits until the adapter holds exactly the given number of rows. It then lays the list out at
     * 720 by 1200, because view holders exist only after layout.
     */
    private static RecyclerView shown(QuotesActivity quotes, int rows) {
        RecyclerView list = quotes.findViewById(R.id.quote_recycler_view);
        Device.waitFor(() -> list.getAdapter().getItemCount() == rows);
        list.measure(0, 0);
        list.layout(0, 0, 720, 1200);
        return list;
    }

    /**
     * Reads the text of the view with the given id inside the row at the given adapter position.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void theQuotesAreGroupedByChapterCopiedDeletedAndATapReturnsThePage() throws Exception {
        String path = TestPdfs.write(Device.download("quoted_book.pdf"), "Book", "Ann", 3, null).getAbsolutePath();
        // Uses the app's own database instance, so the screen reads the quotes inserted here.
        QuoteDao dao = DatabaseProvider.getInstance().database.quoteDao();
        // The test PDF's outline gives no top, so each chapter starts at y 0 of its page; the quotes sit there.
        DBUtil.performBlocking(dao.db, false, true, new QuoteInsertBlock(dao, new QuoteModel[] {
                new QuoteModel(0, "First words", 0, 1L, 1L, path, 50f, 0f),
                new QuoteModel(0, "Third words", 2, 2L, 2L, path, 50f, 0f)}, 1));
        QuotesActivity quotes = open(path);

        // Four rows: two chapter headers, each followed by its one quote.
        RecyclerView list = shown(quotes, 4);
        assertEquals("Chapter 1", text(list, 0, R.id.chapter_header_title));
        assertEquals("First words", text(list, 1, R.id.quote_item_text));
        assertEquals("Chapter 3", text(list, 2, R.id.chapter_header_title));
        assertEquals("Third words", text(list, 3, R.id.quote_item_text));

        Toolbar toolbar = quotes.findViewById(R.id.quote_toolbar);
        list.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        // Long presses select both quote rows; copy joins their texts with a blank line in order.
        list.findViewHolderForAdapterPosition(3).itemView.performLongClick();
        toolbar.getMenu().performIdentifierAction(R.id.action_copy, 0);
        ClipboardManager clipboard = quotes.getSystemService(ClipboardManager.class);
        assertEquals("First words\n\nThird words", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The copy ends the selection and the rows may be rebound, so the list is fetched again
        // before the next long press.
        list = shown(quotes, 4);
        list.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        toolbar.getMenu().performIdentifierAction(R.id.action_delete, 0);
        // Deleting "First words" also drops its now-empty "Chapter 1" header, leaving the Chapter
        // 3 header and its quote.
        list = shown(quotes, 2);
        assertEquals("Third words", text(list, 1, R.id.quote_item_text));
        // The row moved up by the delete is marked when long-pressed, and unmarked again.
        list.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        CardView card = shown(quotes, 2).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.pdf_list_pdf_search_result_container);
        // A selected row's card takes the colorSelectedPDFs background.
        assertEquals(quotes.getColor(R.color.colorSelectedPDFs), card.getCardBackgroundColor().getDefaultColor());
        // A second long press on the same row removes it from the selection, so the plain click
        // below opens the quote.
        list.findViewHolderForAdapterPosition(1).itemView.performLongClick();

        // A tap outside selection finishes the screen with RESULT_OK and the tapped quote under
        // "com.pp.pdfviewer.QUOTE_MODEL_KEY".
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(quotes.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(quotes).getResultCode());
        QuoteModel chosen = shadowOf(quotes).getResultIntent().getParcelableExtra("com.pp.pdfviewer.QUOTE_MODEL_KEY", QuoteModel.class);
        assertEquals(2, chosen.page);
    }

    @Test
    public void aPdfWithoutQuotesShowsTheEmptyState() throws Exception {
        QuotesActivity quotes = open(TestPdfs.write(Device.download("unquoted.pdf"), "Unquoted", "Ann", 1, null).getAbsolutePath());
        View empty = quotes.findViewById(R.id.quote_empty_view);
        // Loading ends in the background, so the test waits for the empty view and then checks
        // that the loading view is gone.
        Device.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, quotes.findViewById(R.id.quote_loading).getVisibility());
    }
}
