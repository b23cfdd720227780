/*
 * Acts on the quotes selected in the adapter when a toolbar item is tapped. Each click first
 * gathers the QuoteModel of every selected entry, then either copies their texts to the clipboard,
 * shares them through a chooser, or deletes them on a background thread. Every handled action
 * clears the selection afterwards. An empty selection or an unknown item id leaves the click
 * unhandled.
 */
package quotes;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.room.util.DBUtil;

import com.pp.pdfviewer.R;
import com.pp.pdfviewer.quotes.QuotesActivity;

import java.util.ArrayList;
import java.util.List;

import dao.QuoteDeleteBlock;
import data.DatabaseProvider;
import models.QuoteModel;

/**
 * The quotes screen's host: QuotesAdapter returns a tapped quote through its activity, and the
 * toolbar's copy, share and delete actions act on the selected quotes.
 */
public final class QuoteSource implements Toolbar.OnMenuItemClickListener {
    public final QuotesActivity activity;

    public QuoteSource(QuotesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        QuotesAdapter adapter = activity.adapter;
        List selected = adapter.getSelectedItems();
        // Returning false before building anything means no empty clip, share or delete is ever
        // started.
        if (selected.isEmpty()) {
            return false;
        }
        ArrayList<QuoteModel> quotes = new ArrayList<>();
        for (Object entry : selected) {
            // The selection must hold only QuoteItem entries, because each one is cast to reach
            // its QuoteModel.
            quotes.add(((QuoteItem) entry).quoteModel);
        }
        int id = item.getItemId();
        if (id == R.id.action_copy) {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip's label is the quotes string; its text is the same joined text that sharing
            // sends.
            clipboard.setPrimaryClip(ClipData.newPlainText(activity.getString(R.string.quotes), joinTexts(quotes)));
            adapter.clearSelection();
            return true;
        }
        if (id == R.id.action_share) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, joinTexts(quotes));
            activity.startActivity(Intent.createChooser(intent, null));
            adapter.clearSelection();
            return true;
        }
        if (id == R.id.action_delete) {
            // The quote list observes the table, so the deleted rows drop out of it by themselves.
            new Thread(() -> {
                // Each quote gets its own blocking delete by its selection id, which is why this
                // loop runs on a fresh thread and not on the main thread.
                for (QuoteModel quote : quotes) {
                    DBUtil.performBlocking(DatabaseProvider.getInstance().database.quoteDao().db, false, true,
                            new QuoteDeleteBlock(quote.selectionId, 0));
                }
            }).start();
            // The selection is cleared right away, without waiting for the thread's deletes to
            // finish.
            adapter.clearSelection();
            return true;
        }
        return false;
    }

    /**
     * Puts a blank line between texts, so quotes "a" and "b" give "a\n\nb"; an empty list gives an
     * empty string.
     */
    private static String joinTexts(List<QuoteModel> quotes) {
        StringBuilder builder = new StringBuilder();
        for (QuoteModel quote : quotes) {
            if (builder.length() > 0) {
                builder.append("\n\n");
            }
            builder.append(quote.text);
        }
        return builder.toString();
    }
}
