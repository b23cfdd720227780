/*
 * Robolectric tests that open a one-page PDF in PDFViewerActivity, long-press the first word on
 * its page, and drive the actions of the text-selection popup: save as quote, copy, and web
 * search. open builds the activity from an intent carrying the file path and waits for the page
 * indicator. selectFirstWord turns a position in page points into screen pixels using the view's
 * offsets and zoom, then sends a down and an up event one second apart. Two tests write the
 * pro-user preference before opening the file; the test that skips it expects the premium screen
 * instead of a saved quote.
 */
package com.pp.pdfviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.room.util.DBUtil;

import app.pdf2.DatabaseQuery;
import data.DatabaseProvider;

import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;
import java.time.Duration;
import java.util.List;

import settings.PreferenceHolder;
import models.QuoteModel;
import geometry.PageSize;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Device;
import testsupport.TestPdfs;

/** Issue 13, job 4: text selected on a page and the selection popup's actions. */
@RunWith(RobolectricTestRunner.class)
public class TextSelectionTest {

    private static PDFViewerActivity open(File pdf) {
        // The path travels as a string extra under the key the activity reads it from.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PDFViewerActivity.class)
                .putExtra("com.pp.pdfviewer.PDF_LOCATION", pdf.getAbsolutePath());
        PDFViewerActivity viewer = Robolectric.buildActivity(PDFViewerActivity.class, intent).setup().get();
        // Waiting for "1 / 1" means the document has loaded and been laid out, so pdfFile, the
        // offsets and zoom hold real values before any touch math reads them.
        Device.waitFor(() -> ((TextView) viewer.findViewById(R.id.page_numbers)).getText().toString().equals("1 / 1"));
        return viewer;
    }

    /** Long-presses the first word ("Page", at 72 pt from the left and 700 pt up an A4 page) and waits for the popup. */
    private static void selectFirstWord(PDFViewerActivity viewer) {
        PDFView view = viewer.pdfView;
        PageSize page = view.pdfFile.getPageSize(0);
        // x is the horizontal scroll offset, plus the page's secondary offset scaled by zoom, plus
        // 90/595 of the scaled page width. For example, a 595-wide page at zoom 1 with zero
        // offsets gives x = 90.
        float x = view.currentXOffset + view.pdfFile.getSecondaryPageOffset(0) * view.zoom + page.width * view.zoom * 90 / 595;
        // PDF y grows up from the bottom of an 842-point page while screen y grows down, so the
        // point sits 842 - 705 = 137 points below the top. At zoom 1 with zero offsets, y = 137.
        float y = view.currentYOffset + view.pdfFile.getPageOffset(0) * view.zoom + page.height * view.zoom * (842 - 705) / 842;
        long now = SystemClock.uptimeMillis();
        // Both events share the same downTime, so the view treats them as one gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advancing the looper's clock a full second before the up event outlasts the long-press
        // timeout, so the view sees a long press rather than a tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // The second idle runs the posted work that selects the text and shows the popup, which
        // the assertion below checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(viewer.textSelectionPopup.isShowing());
    }

    @Test
    public void aSelectedWordIsSavedAsAQuote() throws Exception {
        File pdf = TestPdfs.write(Device.download("quoted.pdf"), "One", "Ann", 1, null);
        // commit writes synchronously, so the flag is already stored when the activity is created
        // and checks it.
        new PreferenceHolder(RuntimeEnvironment.getApplication()).editor.putBoolean("is_pro_user_key", true).commit();
        PDFViewerActivity viewer = open(pdf);

        selectFirstWord(viewer);
        TextView saveQuote = viewer.textSelectionMenuView.findViewById(R.id.menu_save_as_quote);
        // The button's label must match the quote string resource, which confirms this is the
        // save-as-quote entry.
        assertEquals(viewer.getString(R.string.quote), saveQuote.getText().toString());
        saveQuote.performClick();

        // The test waits for searchResults to reach one entry as its sign that saving has
        // finished, and only then reads the database.
        Device.waitFor(() -> viewer.searchResults.size() == 1);
        // Reads back the quotes stored under this file's absolute path; the cast to
        // List<QuoteModel> is unchecked.
        List<QuoteModel> quotes = (List<QuoteModel>) DBUtil.performBlocking(DatabaseProvider.getInstance().database.quoteDao().db,
                true, false, new DatabaseQuery(pdf.getAbsolutePath(), 5));
        // The stored quote holds exactly the pressed word, on page index 0, and saving closes the
        // popup and clears the view's selection.
        assertEquals("Page", quotes.get(0).text);
        assertEquals(0, quotes.get(0).page);
        assertEquals(false, viewer.textSelectionPopup.isShowing());
        assertEquals(false, viewer.pdfView.getHasSelection());
    }

    @Test
    public void withoutPremiumThePopupOpensThePremiumScreen() throws Exception {
        // No pro-user flag is written here, so save-as-quote must send the reader to
        // PremiumLandingActivity.
        PDFViewerActivity viewer = open(TestPdfs.write(Device.download("unpaid.pdf"), "One", "Ann", 1, null));

        selectFirstWord(viewer);
        viewer.textSelectionMenuView.findViewById(R.id.menu_save_as_quote).performClick();

        // getNextStartedActivity returns the intent the viewer started; its component's class name
        // identifies the premium screen.
        assertEquals(PremiumLandingActivity.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
        assertEquals(false, viewer.textSelectionPopup.isShowing());
    }

    @Test
    public void aSelectedWordIsCopiedAndSearchedOnTheWeb() throws Exception {
        File pdf = TestPdfs.write(Device.download("copied.pdf"), "One", "Ann", 1, null);
        new PreferenceHolder(RuntimeEnvironment.getApplication()).editor.putBoolean("is_pro_user_key", true).commit();
        PDFViewerActivity viewer = open(pdf);

        selectFirstWord(viewer);
        viewer.textSelectionMenuView.findViewById(R.id.menu_web_search).performClick();
        // The web-search action starts a view intent whose data is a Google search URL with the
        // selected word as the q parameter.
        assertEquals("https://www.google.com/search?q=Page", shadowOf(viewer).getNextStartedActivity().getDataString());
        // Copy is clicked on the same menu view after web search; the popup is checked only once,
        // after both actions.
        viewer.textSelectionMenuView.findViewById(R.id.menu_copy).performClick();

        android.content.ClipboardManager clipboard = viewer.getSystemService(android.content.ClipboardManager.class);
        // The clipboard's primary clip must hold the selected word as its first item.
        assertEquals("Page", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(false, viewer.textSelectionPopup.isShowing());
    }
}
