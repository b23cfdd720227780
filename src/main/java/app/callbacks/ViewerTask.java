/*
 * Runnable that performs one of several viewer-screen jobs chosen by mode: refreshing search
 * highlights, laying out the rotated container again, showing or hiding the toolbar and system
 * bars, saving the current page into a stored record, updating the search counter text, and
 * clearing the selection. Mode 7 builds, for every search match on every page, the sentence around
 * it with the match's range inside that sentence, serializes the whole list to a cache file, and
 * then posts mode 8 to the UI thread. Mode 8 lands in the default branch, which opens the search
 * result screen for the same document.
 */
package app.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.core.view.WindowInsetsCompat;

import com.github.barteksc.pdfviewer.PDFView;
import com.pp.pdfviewer.PDFViewerActivity;
import com.pp.pdfviewer.R;
import com.pp.pdfviewer.pdf_content_search_result.PdfSearchResultActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.support.DynamicHandler;
import search.PageSearchResult;
import text.TextMatch;

public final class ViewerTask implements Runnable {
    /**
     * Selects the job in run; 8, and any value outside 0 to 7, reaches the default branch.
     */
    public final int mode;
    public final PDFViewerActivity activity;

    public ViewerTask(PDFViewerActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        PDFViewerActivity activity;
        switch (mode) {
            case 0: {
                activity = this.activity;
                activity.refreshSearchHighlights();
                break;
            }
            case 1:
                activity = this.activity;
                activity.updateRotatedContainerLayout(true);
                break;

            case 2:
                activity = this.activity;
                // Mode 2 brings back the toolbar and status bar but keeps the navigation bar
                // hidden; mode 3 below is its counterpart and hides both.
                activity.toolbar.setVisibility(View.VISIBLE);
                activity.updateViewVisibility();
                activity.updateBookmarkIcon();

                activity.windowInsetsController.show(WindowInsetsCompat.Type.statusBars());
                activity.windowInsetsController.hide(WindowInsetsCompat.Type.navigationBars());
                break;

            case 3: {
                activity = this.activity;
                // The toolbar is hidden only while needsInitialLoad is set, which the inset
                // callback sets when the status bar insets are visible.
                if (activity.needsInitialLoad) {
                    activity.toolbar.setVisibility(View.GONE);
                    activity.updateViewVisibility();
                    activity.updateBookmarkIcon();

                    activity.windowInsetsController.hide(WindowInsetsCompat.Type.statusBars());
                    activity.windowInsetsController.hide(WindowInsetsCompat.Type.navigationBars());
                }
                break;
            }

            case 4:
                activity = this.activity;
                DynamicHandler.getInstance().updateRecord(activity.pdfFilePath, null, null, null, activity.getCurrentPageIndex());
                break;

            case 5: {
                activity = this.activity;
                // The counter is one-based: with currentSearchIndex 2 and 5 results it shows 3 and
                // 5, and with no results it shows 0 rather than currentSearchIndex + 1.
                activity.searchMatchedTextView.setText(activity.getString(R.string.searchMatchTextFormated, activity.searchResultCount == 0 ? 0 : activity.currentSearchIndex + 1, activity.searchResultCount));
                break;
            }

            case 6: {
                activity = this.activity;
                activity.selectedOffset = 0L;
                activity.dismissTextSelectionPopup();
                break;
            }

            case 7: {
                activity = this.activity;
                // pdfView is used without a null check, so this mode expects a loaded view.
                final PDFView pdfView = activity.pdfView;
                // Extract the sentence around each match and cache the results
                ArrayList allSearchResults = new ArrayList<>();
                for (int pageIdx = 0; pageIdx < pdfView.getPageCount(); pageIdx++) {
                    // Get search results for this page
                    List textList = Collections.emptyList();
                    search.TextMatch listItem;
                    // Pages with no search list, or those read while pdfFile or pdfiumCore is null, add
                    // nothing.
                    PageSearchResult searchList = (PageSearchResult) pdfView.searchResults.get(pageIdx);

                    if (pdfView.pdfFile != null && pdfView.pdfiumCore != null && searchList != null) {
                        // Text is read for searchList.page, the page recorded in the result, and
                        // the match offsets below index into this string.
                        final long docPtr = pdfView.pdfFile.getTextPagePointer(searchList.page);
                        final String text = pdfView.pdfiumCore.nativeGetText(docPtr);
                        final ArrayList rawItems = searchList.matches;
                        // These exceptions, like the ones further down, leave run entirely: no
                        // cache file is written and mode 8 is never posted.
                        if (text == null)
                            throw new IllegalArgumentException("Page text must not be null.");
                        if (rawItems == null)
                            throw new IllegalArgumentException("Search items must not be null.");

                        List<TextMatch> snippedItems = new ArrayList<>();
                        // i is the match's index within this page's raw list; it is kept in the
                        // TextMatch even when earlier matches were skipped, so the numbering can
                        // have gaps.
                        for (int i = 0, size = rawItems.size(); i < size; i++) {
                            listItem = (search.TextMatch) rawItems.get(i);

                            final int matchStart = listItem.start;
                            final int matchEnd = listItem.start + listItem.length;
                            // A match covers [start, start+length). It is skipped when it falls outside the
                            // text or has a length of 0 or less.
                            if (matchStart < 0 || matchEnd > text.length() || matchStart >= matchEnd) {
                                continue; // Skip invalid search results
                            }

                            int[] bounds;
                            try {
                                // A sentence ends at a period, newline, question mark or
                                // exclamation mark; the delimiters themselves are left out of the
                                // snippet.
                                char[] delimiters = {'.', '\n', '?', '!'};

                                // Search backward from match start
                                int leftIdx = -1;
                                // The scan starts just before the match, so a delimiter inside the
                                // match is never taken as the left edge; with none found the
                                // snippet starts at 0.
                                for (int j = matchStart - 1; j >= 0; j--) {
                                    for (char delimiter : delimiters) {
                                        if (text.charAt(j) == delimiter) {
                                            leftIdx = j;
                                            break;
                                        }
                                    }
                                    if (leftIdx != -1) break;
                                }

                                // Search forward from match end
                                int rightIdx = -1;
                                // The forward scan starts at matchEnd, past the match, and with no
                                // delimiter the snippet runs to the end of the text.
                                for (int k = matchEnd; k < text.length(); k++) {
                                    for (char delimiter : delimiters) {
                                        if (text.charAt(k) == delimiter) {
                                            rightIdx = k;
                                            break;
                                        }
                                    }
                                    if (rightIdx != -1) break;
                                }

                                // Calculate start and end
                                int start = (leftIdx == -1) ? 0 : leftIdx + 1;
                                // Example: for "Hi. The cat sat! Go" and a match at 8 with length
                                // 3, the left delimiter is the period at 2 and the right one the
                                // exclamation mark at 15, giving start 3 and end 15; trimming then
                                // moves start to 4, so the snippet is "The cat sat".
                                int end = (rightIdx == -1) ? text.length() : rightIdx;

                                // Trim leading whitespace
                                while (start < text.length() && Character.isWhitespace(text.charAt(start))) {
                                    // If everything between the delimiters is whitespace, as with
                                    // a one-space match at 2 in "a. .b", start becomes 3 and end
                                    // 2, and the bounds check below throws.
                                    start++;
                                }

                                // Trim trailing whitespace
                                while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
                                    end--;
                                }

                                // Create bounds
                                bounds = new int[]{start, end};

                            } catch (Exception e) {
                                // Any runtime failure in the scan, such as an out-of-range index,
                                // is rethrown as IllegalArgumentException with the cause attached.
                                throw new IllegalArgumentException("Custom sentence extractor failed", e);
                            }

                            int boundsStart = bounds[0];
                            int boundsEnd = bounds[1];
                            if (boundsStart < 0 || boundsEnd > text.length() || boundsStart >= boundsEnd) {
                                throw new IllegalArgumentException(
                                        "Sentence extractor returned invalid bounds: [" + boundsStart + ", " + boundsEnd +
                                                "] in text length " + text.length()
                                );
                            }

                            // Getting the exact sentence from bounds
                            String snippetText = text.substring(boundsStart, boundsEnd);

                            // Calculating match highlight position within snippet
                            int relStart = Math.max(0, matchStart - boundsStart);
                            // Offsets are shifted into the snippet and clamped to it, since
                            // trimming can cut into a match that starts or ends with whitespace;
                            // in the example above relStart is 8 minus 4 = 4 and relEnd is 11
                            // minus 4 = 7, covering "cat".
                            int relEnd = Math.min(snippetText.length(), matchEnd - boundsStart);

                            snippedItems.add(new TextMatch(
                                    listItem.pageIndex,
                                    i,
                                    snippetText,
                                    relStart,
                                    relEnd
                            ));
                        }
                        textList = snippedItems;
                    }
                    if (textList != null && !textList.isEmpty()) {
                        allSearchResults.addAll(textList);
                    }
                }
                // All pages' snippets go into one serialized ArrayList in the app cache directory;
                // FileOutputStream replaces any earlier file of that name.
                File cacheFile = new File(activity.getCacheDir(), "search_results.ser");
                try (ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(cacheFile))) {
                    oos.writeObject(allSearchResults);
                    oos.flush();
                    Log.d("SearchResultsCacheManager", "Search results saved to: " + cacheFile.getAbsolutePath());
                } catch (IOException e) {
                    // A write failure, including a NotSerializableException for an element that
                    // cannot be serialized, is only logged, and the result screen still opens.
                    Log.e("SearchResultsCacheManager", "saveSearchResultsToFile: ", e);
                }

                // Mode 8 has no case of its own and runs the default branch on the UI thread.
                activity.runOnUiThread(new ViewerTask(activity, 8));
                break;
            }

            default:
                activity = this.activity;
                activity.progressBar.setVisibility(View.GONE);
                activity.searchView.clearFocus();

                final Intent searchIntent = new Intent(activity, PdfSearchResultActivity.class);

                Uri uri = activity.pdfUri;
                // The content URI, when set, takes priority over the file path as the document
                // reference passed on.
                final String filePath = uri != null ? uri.toString() : activity.pdfFilePath;

                searchIntent.putExtra("com.pp.pdfviewer.CONTENTS_PDF_PATH_BOOKMARKS", filePath);
                searchIntent.putExtra("com.pp.pdfviewer.CONTENTS_PDF_PASSWORD", activity.pdfPassword);

                activity.startActivityForResult(searchIntent, 30001);
                break;
        }
    }
}
