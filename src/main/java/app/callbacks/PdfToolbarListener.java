/*
 * Handles clicks for the PDF viewer's toolbar and text-selection buttons. Each button gets its own
 * listener built with an action code, and onClick switches on that code to act on the shared
 * PDFViewerActivity. Most branches read or change the activity's public state directly, such as
 * the current page, rotation, search match or selected text and its position, and then call
 * activity helpers to dismiss the selection popup, reload the document or log an analytics event.
 * Search navigation moves the PDFView's currentMatch and currentMatchIndex across its per-page
 * searchResults. The share, quote, copy, web search and translate branches first read a boolean
 * preference and call openPremiumLanding instead when it is false.
 */
package app.callbacks;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.github.barteksc.pdfviewer.PDFView;
import app.pdfviewer.dialog.BookmarkDialog;
import com.pp.pdfviewer.PDFViewerActivity;

import androidx.lifecycle.LifecycleOwnerKt;

import app.compat.FileUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import models.Bookmark;
import search.PageSearchResult;
import search.TextMatch;
import app.support.SaveQuoteTask;
import app.support.DeleteQuoteTask;
import translate.Translator;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * action is fixed at construction, so every click on a given instance runs the same branch.
 */
public final class PdfToolbarListener implements View.OnClickListener {
    /**
     * The activity every branch reads and changes; no branch checks it for null before use.
     */
    public final PDFViewerActivity activity;
    public final int action;
    // action == 0: add or open the bookmark of the current page
    // 1: rotate 90 degrees
    // 2: toggle screen orientation
    // 3: search previous match
    // 4: search next match
    // 5: close search
    // 6: show all search results
    // 7: toggle reflow mode
    // 8: share selected text
    // 9: save as quote
    // 10: copy text
    // 11: web search
    // any other value: translate
    public PdfToolbarListener(PDFViewerActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    /**
     * Nothing follows the switch, so each return inside a case ends the click exactly as break
     * does.
     */
    @Override
    public final void onClick(View view) {
        ClipboardManager clipboard;
        ClipData clip;
        switch (action) {
            case 0:

                // With no document path, action 0 does nothing.
                if (activity.getDocumentPath() != null) {
                    // Bookmarks are looked up by 1-based page number, so page index 0 uses key 1.
                    // An existing entry is opened through BookmarkDialog; otherwise a new bookmark is added
                    // for this page.
                    int pageNumber = activity.getCurrentPageIndex() + 1;
                    Bookmark bookmark = (Bookmark) activity.viewModel.cache.get(pageNumber);
                    if (bookmark != null) {
                        new BookmarkDialog(activity, this.activity).show(bookmark, activity.getDocumentPath(), activity.getCurrentPageIndex(), false);
                        return;
                    } else {
                        activity.addBookmark();
                        return;
                    }
                }
                break;

            case 1:
                PDFViewerActivity viewer = this.activity;

                // The page index is captured before the view is cleared and reloaded, and loadPdf
                // is told to open at this same page.
                int pos = viewer.getCurrentPageIndex();

                // Selection, selection popup, search view and stored selection are all cleared
                // before the rotation is changed and the document reloaded.
                if (viewer.pdfView != null) {
                    viewer.pdfView.clearSelection();
                }
                viewer.dismissTextSelectionPopup();
                viewer.collapseSearchView();
                viewer.clearTextSelection();
                // The rotation steps by 90 and wraps: 90 becomes 180, and 270 becomes (270 + 90) %
                // 360 = 0.
                viewer.pageRotation = (viewer.pageRotation + 90) % 360;
                // The flag is set before loadPdf runs, so it is already true during the reload.
                viewer.pendingReflowRestore = true;
                viewer.updateRotatedContainerLayout(false);
                // Reloads with the saved password at the captured page; the third argument is the
                // negation of verticalScroll, and night mode and fit mode are passed through
                // unchanged.
                viewer.loadPdf(viewer.pdfPassword, pos, !viewer.verticalScroll, viewer.nightModeEnabled, viewer.fitMode);
                FileUtils.logAnalyticsEvent("rotate_pdf");
                break;

            case 2:
                // Portrait switches to sensor landscape, and any other orientation switches to
                // sensor portrait, so repeated clicks toggle between the two.
                if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                }

                return;

            case 3:
                if (activity.pdfView != null) {
                    TextMatch currentMatch = activity.pdfView.currentMatch;
                    // Steps only when currentMatch is set and currentMatchIndex is not -1; otherwise the click is ignored.
                    if (currentMatch != null && activity.pdfView.currentMatchIndex != -1) {
                        int oldPageIndex = currentMatch.pageIndex;
                        // Results are looked up by the page of the current match, not by the page
                        // the activity is showing.
                        PageSearchResult searchResult = (PageSearchResult) activity.pdfView.searchResults.get(oldPageIndex);
                        if (searchResult != null && searchResult.matches != null) {
                            // Example: at currentMatchIndex 2 this tries 1 on the same page; at 0
                            // it tries -1, and when isValidIndex rejects that index the earlier
                            // pages are walked instead.
                            int newMatchIndex = activity.pdfView.currentMatchIndex - 1;
                            PDFView pdfView = activity.pdfView;

                            if (FileUtils.isValidIndex(searchResult.matches.size(), newMatchIndex)) {
                                pdfView.currentMatch = (TextMatch) searchResult.matches.get(newMatchIndex);
                                pdfView.currentMatchIndex = newMatchIndex;
                                // The page stays oldPageIndex because the new match is on the same
                                // page as the old one.
                                pdfView.jumpTo(oldPageIndex, true);
                                pdfView.redrawMatches();
                            } else {
                                boolean found = false;
                                // Walk back page by page and take the last entry of the nearest
                                // page with a non-empty matches list. lastIndex is size - 1, always
                                // valid after the isEmpty check.
                                for (int prevPageIndex = oldPageIndex - 1; prevPageIndex >= 0; prevPageIndex--) {
                                    PageSearchResult prevResult = (PageSearchResult) pdfView.searchResults.get(prevPageIndex);
                                    if (prevResult != null && prevResult.matches != null && !prevResult.matches.isEmpty()) {
                                        int lastIndex = prevResult.matches.size() - 1;
                                        TextMatch lastMatch = null;

                                        if (FileUtils.isValidIndex(prevResult.matches.size(), lastIndex)) {
                                            lastMatch = (TextMatch) prevResult.matches.get(lastIndex);
                                        }

                                        if (lastMatch != null) {
                                            pdfView.currentMatch = lastMatch;
                                            pdfView.currentMatchIndex = lastIndex;
                                            // currentMatchIndex becomes the last index of the
                                            // earlier page, so a further click continues backwards
                                            // through that page's list.
                                            pdfView.jumpTo(prevPageIndex, true);
                                            pdfView.redrawMatches();
                                            found = true;
                                            break;
                                        }
                                    }
                                }
                                // no earlier match: keep the current one
                                if (!found) {
                                    return;
                                }
                            }

                            // currentSearchIndex moves only after a match has changed; both
                            // failing paths return earlier, so the counter and its text stay as
                            // they were.
                            activity.currentSearchIndex--;
                            activity.updateSearchMatchText();
                        } else {
                            // A page with no result entry or with a null matches list leaves
                            // navigation unchanged.
                            return;
                        }
                    }
                }
                break;

            case 4:
                if (activity.pdfView != null) {
                    TextMatch currentMatch = activity.pdfView.currentMatch;
                    if (currentMatch != null && activity.pdfView.currentMatchIndex != -1) {
                        int oldPageIndex = currentMatch.pageIndex;
                        PageSearchResult searchResult = (PageSearchResult) activity.pdfView.searchResults.get(oldPageIndex);
                        if (searchResult != null && searchResult.matches != null) {
                            // Example: on a page with 2 matches, index 0 moves to 1 on the same
                            // page; at index 1 it tries 2, and a rejected index sends the search
                            // to later pages.
                            int nextMatchIndex = activity.pdfView.currentMatchIndex + 1;
                            PDFView pdfView = activity.pdfView;

                            if (FileUtils.isValidIndex(searchResult.matches.size(), nextMatchIndex)) {
                                pdfView.currentMatch = (TextMatch) searchResult.matches.get(nextMatchIndex);
                                pdfView.currentMatchIndex = nextMatchIndex;
                                pdfView.jumpTo(oldPageIndex, true);
                                pdfView.redrawMatches();
                            } else {
                                boolean found = false;
                                // Past the last entry on this page, take the first entry of the
                                // next page that has one, stopping before pdfFile.pageCount.
                                for (int nextPage = oldPageIndex + 1; nextPage < pdfView.pdfFile.pageCount; nextPage++) {
                                    // Pages without an entry are skipped; a page whose list fails
                                    // isValidIndex for 0 leaves firstMatch null and is skipped as
                                    // well.
                                    PageSearchResult nextPageResult = (PageSearchResult) pdfView.searchResults.get(nextPage);
                                    if (nextPageResult != null) {
                                        TextMatch firstMatch = null;

                                        if (FileUtils.isValidIndex(nextPageResult.matches.size(), 0)) {
                                            firstMatch = (TextMatch) nextPageResult.matches.get(0);
                                        }

                                        if (firstMatch != null) {
                                            pdfView.currentMatch = firstMatch;
                                            // The index restarts at 0 because the match is the
                                            // first entry of the new page.
                                            pdfView.currentMatchIndex = 0;
                                            pdfView.jumpTo(nextPage, true);
                                            pdfView.redrawMatches();
                                            found = true;
                                            break;
                                        }
                                    }
                                }
                                // no later match: keep the current one
                                if (!found) {
                                    return;
                                }
                            }

                            // This mirrors the previous-match branch: the counter rises only when
                            // a later match was found.
                            activity.currentSearchIndex++;
                            activity.updateSearchMatchText();
                        } else {
                            return;
                        }
                    }
                }
                break;

            case 5:
                // Closing search also drops any stored text selection.
                activity.collapseSearchView();
                activity.clearTextSelection();
                break;

            case 6:
                activity.showSearchResults();
                break;

            case 7:
                FileUtils.logAnalyticsEvent("toggle_reflow");
                // Flips the current reflowMode value through setReflowMode rather than writing the
                // field directly.
                activity.setReflowMode(!activity.reflowMode);
                break;

            case 8:
                // The same preference file and key are read by every gated branch; a missing key
                // reads as false.
                SharedPreferences prefs8 = activity.getSharedPreferences("app_shared_preference", Context.MODE_PRIVATE);
                SharedPreferences.Editor prefsEditor8 = prefs8.edit();
                boolean isPro8 = prefs8.getBoolean("is_pro_user_key", false);

                // When the flag is false, the popup is closed and openPremiumLanding runs instead
                // of the share.
                if (!isPro8) {
                    activity.dismissTextSelectionPopup();
                    activity.openPremiumLanding();
                } else {
                    if (activity.pdfView != null) {
                        activity.pdfView.clearSelection();
                    }
                    String text = activity.selectedText;
                    // A plain-text ACTION_SEND is wrapped in a chooser titled "Share via", so the
                    // user picks the receiving app.
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, text);
                    activity.startActivity(Intent.createChooser(intent, "Share via"));
                    activity.dismissTextSelectionPopup();
                    FileUtils.logAnalyticsEvent("share_text");
                }
                break;

            case 9:
                SharedPreferences prefs9 = activity.getSharedPreferences("app_shared_preference", Context.MODE_PRIVATE);
                SharedPreferences.Editor prefsEditor9 = prefs9.edit();
                boolean isPro9 = prefs9.getBoolean("is_pro_user_key", false);

                if (!isPro9) {
                    activity.dismissTextSelectionPopup();
                    activity.openPremiumLanding();
                } else {
                    if (activity.pdfView != null) {
                        activity.pdfView.clearSelection();
                    }

                    // A non-zero selectionId is handed to DeleteQuoteTask by id alone. Otherwise the
                    // quote is built from the current text, page, offset, position and file path.
                    if (activity.selectionId != 0L) {
                        // Launched on the activity's lifecycle scope, so the coroutine is
                        // cancelled if the activity is destroyed before it finishes.
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DeleteQuoteTask(activity.selectionId, null, 1));
                    } else {
                        String text = activity.selectedText;
                        int page = activity.selectedPage;
                        long startIndex = activity.selectedOffset;
                        float positionX = activity.selectionX;
                        float positionY = activity.selectionY;
                        // Text, page, start offset and the selection's x and y are all captured
                        // before launch, so the task gets fixed values even if the activity's
                        // fields change later.
                        String filePath = activity.pdfFilePath;

                        // Without a file path no quote is saved. The toast tells the user, and the
                        // uri is recorded with FirebaseCrashlytics.
                        if (filePath == null) {
                            Toast.makeText(activity, "PDF located in private app folder", Toast.LENGTH_SHORT).show();
                            FirebaseCrashlytics.getInstance().recordException(new Exception("quote file path is null, uri:" + activity.pdfUri));
                        } else {
                            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE,
                                    CoroutineStart.DEFAULT, new SaveQuoteTask(text, filePath, page, startIndex, positionX, positionY, null));
                        }
                    }

                    // Reset on every path of this branch, including the null-path toast, so the
                    // next click takes the save path unless selectionId is set again.
                    activity.selectionId = 0L;
                    activity.dismissTextSelectionPopup();
                    FileUtils.logAnalyticsEvent("save_as_quote");
                }
                break;

            case 10:
                SharedPreferences prefs10 = activity.getSharedPreferences("app_shared_preference", Context.MODE_PRIVATE);
                SharedPreferences.Editor prefsEditor10 = prefs10.edit();
                boolean isPro10 = prefs10.getBoolean("is_pro_user_key", false);

                if (!isPro10) {
                    activity.dismissTextSelectionPopup();
                    activity.openPremiumLanding();
                } else {
                    if (activity.pdfView != null) {
                        activity.pdfView.clearSelection();
                    }

                    String text = activity.selectedText;
                    // The selected string becomes the primary clip under the label "Selected
                    // Text", replacing whatever the clipboard held.
                    clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    clip = ClipData.newPlainText("Selected Text", text);
                    clipboard.setPrimaryClip(clip);

                    // The toast shows only up to API 32 (S_V2); from Android 13 on, the system
                    // shows its own copy confirmation.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                        Toast.makeText(activity, "Copied Successfully", Toast.LENGTH_SHORT).show();
                    }

                    activity.dismissTextSelectionPopup();
                    FileUtils.logAnalyticsEvent("copy_text");
                }
                break;

            case 11:
                SharedPreferences prefs11 = activity.getSharedPreferences("app_shared_preference", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor11 = prefs11.edit();
                boolean isPro11 = prefs11.getBoolean("is_pro_user_key", false);

                if (!isPro11) {
                    activity.dismissTextSelectionPopup();
                    activity.openPremiumLanding();
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Uri.encode percent-encodes the selection before it is appended as the q
                    // parameter, for example "hello world" becomes "hello%20world".
                    intent.setData(Uri.parse("https://www.google.com/search?q=" + Uri.encode(activity.selectedText)));
                    activity.startActivity(intent);
                    FileUtils.logAnalyticsEvent("web_search_text");
                }
                break;

            default:
                SharedPreferences prefs12 = activity.getSharedPreferences("app_shared_preference", Context.MODE_PRIVATE);
                SharedPreferences.Editor prefsEditor12 = prefs12.edit();
                boolean isPro12 = prefs12.getBoolean("is_pro_user_key", false);

                if (!isPro12) {
                    activity.dismissTextSelectionPopup();
                    activity.openPremiumLanding();
                } else {
                    String text = activity.selectedText;
                    Translator translator = new Translator(activity, false);

                    try {
                        // && short-circuits: tryTranslateAlternate runs only if tryTranslate
                        // returns false, and translateFallback runs only if both return false.
                        if (!translator.tryTranslate(text) && !translator.tryTranslateAlternate(text)) {
                            translator.translateFallback(text);
                        }
                    } catch (Exception e) {
                        // An exception thrown during those attempts also ends in translateFallback
                        // with the same text.
                        translator.translateFallback(text);
                    }

                    // The popup is dismissed only after the translation attempt, whichever path it
                    // took.
                    activity.dismissTextSelectionPopup();
                    FileUtils.logAnalyticsEvent("translate_text");
                }
                break;
        }

    }
}
