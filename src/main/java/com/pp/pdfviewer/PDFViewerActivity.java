/*
 * Runs the PDF reader screen. onCreate reads preferences and the launch intent (a file path extra
 * or a data URI), restores the last read page, wires the views, starts observing saved quotes, and
 * calls loadPdf to configure a PdfLoader on pdfView. The screen has two display modes, the paged
 * renderer (pdfView) and reflowed text (reflowView). goToPage, getCurrentPageIndex and
 * setReflowMode route page changes through clampAndStorePage, which keeps both modes on the same
 * page, and updatePageIndicator refreshes the page label, the pinned notification and the bookmark
 * icon. Bookmark and quote work runs as coroutines in the BookmarkRepository view-model scope, and
 * results come back through onActivityResult request codes 7, 30001 and 30002.
 */
package com.pp.pdfviewer;

import quotes.QuotesSuspendLambda;
import quotes.RemovePageBookmark;

import android.Manifest;
import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.IconCompat;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import pdfutil.FitMode;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import com.github.barteksc.pdfviewer.PDFReflowView;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.PDocSelection;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.internal.util.client.zzo;
import app.pdfviewer.dialog.BookmarkDialog;
import com.google.android.gms.internal.consent_sdk.zza;
import com.pp.pdfviewer.fragments.PDFViewerMenuBottomSheet;
import com.pp.pdfviewer.fragments.ReadingSettingsBottomSheet;
import com.pp.pdfviewer.utils.NotificationActionReceiver;
import com.beldatia.android.pdfium.PdfiumCore;

import androidx.activity.EdgeToEdge;
import display.FileOpenRunnable;

import androidx.activity.SystemBarStyle;

import app.callbacks.OpenPdfListConsumer;
import app.callbacks.BackNavigationAction;
import app.callbacks.BookmarkFlashTask;
import app.callbacks.ViewerRefreshRunnable;
import app.callbacks.ScrollLockClickListener;
import app.callbacks.ViewerScrollListener;
import app.callbacks.GestureTouchListener;
import app.callbacks.LayoutChangeListener;
import app.callbacks.SelectionPopupRunnable;
import app.callbacks.MapperFunction;
import app.callbacks.PaintColorizer;
import function.ValueConsumer;
import app.callbacks.ReadingSettingsHandler;
import app.callbacks.PageFitRunnable;
import app.callbacks.ViewerGestureListener;
import app.callbacks.ViewerCallbacks;
import app.callbacks.ViewerTask;
import app.callbacks.FocusChangeListener;
import app.callbacks.PdfToolbarListener;
import app.callbacks.ActiveNotificationConsumer;
import app.callbacks.ViewerTaskFilter;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import androidx.core.app.NotificationCompat;

import androidx.appcompat.app.AppCompatActivity;

import androidx.lifecycle.LiveData;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import storage.NotificationHelper;

import com.github.barteksc.pdfviewer.source.UriSource;
import app.support.DynamicHandler;
import app.pdf2.PdfTaskHelper;
import app.pdf2.DatabaseQuery;
import app.pdfviewer.dialog.DialogResultCallback;
import app.pdfviewer.dialog.PdfScrollHandle;

import listeners.SearchQueryListener;
import listeners.PageListener;
import app.compat.FileUtils;
import androidx.core.content.ContextCompat;
import androidx.core.content.IntentCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import models.Bookmark;
import models.QuoteModel;
import models.PdfEntityState;

import bookmarks.BookmarkRepository;
import bookmarks.BookmarkRenameTask;

import pdfviewer.render.PdfCore;
import render.PdfLoader;
import render.ReflowLoader;
import render.SelectionPaints;

import search.HighlightKey;
import search.PageSearchResult;
import search.TextMatch;

import geometry.PageSize;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.appcompat.view.menu.MenuBuilder;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import androidx.lifecycle.viewmodel.CreationExtras;

import data.DatabaseProvider;

import androidx.collection.MutableIntSet;

import androidx.appcompat.app.ActionBar;
import androidx.preference.PreferenceManager;
import android.app.NotificationManager;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Implements DialogResultCallback so BookmarkDialog can report delete, rename and cancel back
 * through onItemChosen, onItemChanged and onItemCancelled. Most fields are public, and the helper
 * listener classes built with this as an argument reach them directly.
 */
public class PDFViewerActivity extends AppCompatActivity implements DialogResultCallback {

  public final Handler mainHandler = new Handler(Looper.getMainLooper());

  public String pdfFilePath;
  /**
   * Zero-based page passed to the loader as its default page. When rememberLastPage is on, it is
   * read from the recent-files record, and it is 0 when no record exists.
   */
  public int lastReadPage;

  /**
   * rememberLastPage comes from the default preferences. The scroll, scroll bar and brightness
   * flags below come from the "app_shared_preference" store in onCreate.
   */
  public boolean rememberLastPage;
  public boolean verticalScroll;
  public boolean swipeByPage;
  public boolean showScrollBar;
  /**
   * Percentage from 0 to 100. applyScreenBrightness divides it by 100, so 50 becomes a window
   * brightness of 0.5.
   */
  public int brightnessLevel;
  public boolean useSystemBrightness;

  /**
   * Both flags only take effect at load time: loadPdf passes nightModeEnabled as the loader's
   * night mode, and sepiaEnabled picks a sepia level of 0.8 or 0.
   */
  public boolean nightModeEnabled;
  public boolean sepiaEnabled;

  public WindowInsetsControllerCompat windowInsetsController;
  public Runnable scheduledRunnable;

  public View popupAnchorView;
  /**
   * Inflated once on first use in showTextSelectionPopup and reused after that; onDestroy drops
   * it.
   */
  public PopupWindow textSelectionPopup;
  public AppCompatButton saveQuoteButton;

  public Toolbar toolbar;
  public Uri pdfUri;
  public String pdfLocation;
  public PDFView pdfView;
  public PDocSelection selectionView;
  public PDFReflowView reflowView;
  public ProgressBar progressBar;
  public FrameLayout pdfRotatableContainer;
  public FitMode fitMode;
  public SearchView searchView;

  public NotificationHelper notificationHelper;
  public ActivityResultLauncher<String> permissionLauncher;

  public FrameLayout pdfRenderContainer;
  public FrameLayout adContainer;
  public View bottomSwipeArea;
  public FrameLayout floatingBookmarkContainer;
  public ImageView floatingBookmarkButton;
  public ImageButton lockScrollButton;
  public ImageButton rotateScreenButton;
  public ImageButton rotatePdfButton;
  public ImageButton reflowToggleButton;

  public TextView pageNumberText;
  public String pdfPassword = "";

  public boolean needsInitialLoad = true;

  /**
   * 0 gives the popup a "quote" button; any other value switches the button text to "remove
   * quote". onTextSelectedDelayed resets it to 0 when a selection is not shown at once.
   */
  public long selectionId = 0L;

  public String selectedText = "", lastSearchQuery = "";
  /**
   * selectedPage stays -1 until a selection popup records a page. The two search counters are
   * reset together in clearTextSelection.
   */
  public int selectedPage = -1, searchResultCount = 0, currentSearchIndex = 0;
  public long selectedOffset = -1L;
  public float selectionX = -1.0F, selectionY = -1.0F;
  public View textSelectionMenuView;

  public ViewerCallbacks contentsCallback;
  public ViewerCallbacks linkHandler;
  public LiveData quotesLoader;
  public BookmarkRepository viewModel;
  /**
   * Holds HighlightKey entries (page and text offset); refreshSearchHighlights turns them into the
   * selection view's highlight map.
   */
  public List searchResults = new ArrayList<>();
  /**
   * Zero-based cached page and the cached count. They are the fallbacks when neither display view
   * can report a page or a count, and updatePageIndicator refreshes both.
   */
  public int currentPageIndex;

  public int pageCount;
  /**
   * Bottom paddings for the ad container; updateAdLayout applies the first when an ad is shown and
   * the second otherwise.
   */
  public int adPaddingShown = 0;
  public int adPaddingHidden = 0;
  public boolean adShown = false;

  /**
   * Degrees the page container is rotated by. Whenever pageRotation % 180 != 0 (a quarter turn),
   * width and height, and the scroll direction, are swapped.
   */
  public int pageRotation = 0;

  // Saved zoom limits
  public float savedMinZoom = 1f, savedMidZoom = 1f, savedMaxZoom = 1f;
  /**
   * Set only by saveZoomLimits, which records limits only while the page is upright or upside
   * down.
   */
  public boolean zoomSaved = false;

  public boolean showInitialLoading = false;

  public boolean pdfLoading = false;
  public boolean reflowMode = false;
  public boolean reflowLoaded = false;
  public boolean reflowLoading = false;
  public boolean reflowTaskActive = false;
  /**
   * Incremented on each loadPdf call. The load listeners and PageFitRunnable receive the value
   * current when they were created.
   */
  public int loadGeneration = 0;
  public int currentReflowPage = 0;
  /**
   * Starting reflow text size in dp. It is applied to reflowView in onCreate and to each
   * ReflowLoader when it is positive.
   */
  public float reflowTextSize = 15f;
  /**
   * -1 means no reflow page is waiting; otherwise it holds the clamped page that a reflow load or
   * scroll should land on.
   */
  public int pendingReflowPage = -1;
  /**
   * Set when the page rotation reloads the document.
   */
  public boolean pendingReflowRestore;
  /**
   * Static, so all viewer instances in the process share it. It holds the document ids (see
   * getDocumentId) whose reading-progress notification is pinned.
   */
  public static final MutableIntSet pinnedNotificationIds = new MutableIntSet(6);
  public MenuItem searchMenuItem;
  public MenuItem bookmarkMenuItem;
  public final String logTag = "PDFViewerActivity";

  public SharedPreferences sharedPrefs;
  public LinearLayout searchResultNavigationLayout;
  public ActionBar actionBar;
  public TextView searchMatchedTextView;
  public MenuItem readingSettingsMenuItem;

  public final ViewerCallbacks reflowPageCallback = new ViewerCallbacks(this);
  /**
   * The same instance is handed to each new PdfLoader as its page-change listener, so it outlives
   * individual loads.
   */
  public final ViewerCallbacks rendererCallback = new ViewerCallbacks(this);
  public final ViewerCallbacks pageChangeCallback = new ViewerCallbacks(this);
  public final ViewerTask layoutTask = new ViewerTask(this, 2);
  public final ViewerTask scrollTask = new ViewerTask(this, 3);

  public static void setViewVisibility(View view, int visibility) {
    if (view != null) view.setVisibility(visibility);
  }
  /**
   * Clamps to 0..pageCount-1, for example (7, 5) gives 4 and (-3, 5) gives 0. When the count is
   * not known yet (0 or less), only the lower bound applies, so (7, 0) stays 7.
   */
  public static int clampPageIndex(int pageIndex, int pageCount) {
    if (pageCount <= 0) {
      return Math.max(0, pageIndex);
    }
    return Math.max(0, Math.min(pageIndex, pageCount - 1));
  }
  /**
   * Returns true so callers treat the back press as consumed.
   */
  public final boolean handleBackPress() {
    closeAndClearTask();
    return true;
  }
  /**
   * Posts or cancels the ongoing "continue reading" notification for this document.
   * updatePageIndicator calls it on each page change, so the progress text follows the reader.
   * When the document is not in pinnedNotificationIds, any notification with its id is cancelled
   * instead.
   */
  public final void updatePinnedNotification() {
    Integer idOrNull = getDocumentId();
    if (idOrNull == null) return;

    int id = idOrNull;

    boolean shouldShowNotification = getDocumentId() != null &&
        pinnedNotificationIds.contains(getDocumentId())
    ;

    if (!shouldShowNotification) {
      notificationHelper.notificationManager.cancel(null, id);
      return;
    }
    String fileName = getDocumentName();
    // The page shown is one-based: index 4 of a 20-page file gives the arguments 5 and 20.
    String progress = getString(R.string.continue_reading, currentPageIndex + 1, pageCount);

    // Open this PDF on tap
    PendingIntent contentIntent = null;
    // The document id is the request code, so each document gets its own PendingIntent, and
    // FLAG_CANCEL_CURRENT replaces an older one for the same document. The intent carries the
    // source the same way onCreate reads it: a data URI with the PDF MIME type, or the path extra.
    Integer documentId = getDocumentId();
    if (documentId != null) {
      Intent openIntent = new Intent(this, PDFViewerActivity.class);
      if (pdfUri != null) {
        openIntent.setDataAndType(pdfUri, "application/pdf");
      } else {
        openIntent.putExtra("com.pp.pdfviewer.PDF_LOCATION", pdfLocation);
      }
      // Tapping the notification starts a fresh task holding only the viewer for this document.
      openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      contentIntent = PendingIntent.getActivity(this, documentId, openIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    // Cancel/dismiss action
    PendingIntent cancelIntent = null;
    // The cancel action goes to NotificationActionReceiver with the document id as an extra. It
    // also uses the id as its request code, and FLAG_UPDATE_CURRENT refreshes the extras of an
    // existing one.
    Integer cancelId = getDocumentId();
    if (cancelId != null) {
      Intent cancelActionIntent = new Intent(this, NotificationActionReceiver.class);
      cancelActionIntent.setAction("com.pp.pdfviewer.CancelPinnedNotification");
      cancelActionIntent.putExtra("com.pp.pdfviewer.CancelPinnedNotificationID", cancelId);
      cancelIntent = PendingIntent.getBroadcast(this, cancelId, cancelActionIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    Context context = notificationHelper.context;
    // POST_NOTIFICATIONS is a runtime permission only from API 33. Below that it counts as
    // granted. Without the permission nothing is posted.
    boolean permissionGranted = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
        ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
    ;

    if (permissionGranted) {
      NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "pdf_file_notifications");
      builder.setSmallIcon(R.mipmap.ic_launcher_round);
      builder.setContentTitle(fileName);
      builder.setContentText(progress);
      builder.setPriority(NotificationCompat.PRIORITY_HIGH);
      // Only the first post alerts, so the updates made on each page turn stay silent. Ongoing
      // means the user cannot swipe it away; the cancel action is the way to remove it.
      builder.setOnlyAlertOnce(true);
      builder.setOngoing(true);
      if (contentIntent != null) {
        builder.setContentIntent(contentIntent);
      }
      if (cancelIntent != null) {
        IconCompat closeIcon = IconCompat.createWithResource(context.getResources(), context.getPackageName(),
          R.drawable.ic_action_close);
        String cancelLabel = context.getString(R.string.cancel);
        NotificationCompat.Action cancelAction = new NotificationCompat.Action(closeIcon, cancelLabel, cancelIntent);
        builder.addAction(cancelAction);
      }
      // Uses the same id that the cancel branch above passes to cancel, so a later update, or an
      // unpin, replaces or removes this entry.
      notificationHelper.notificationManager.notify(id, builder.build());
      FileUtils.logAnalyticsEvent("notification_pinned");
    }
  }

  /**
   * Hash of the URI when present, else of the file path, or null when neither is set. The same
   * number serves as the notification id, the PendingIntent request codes and the key in
   * pinnedNotificationIds.
   */
  public final Integer getDocumentId() {
     if (pdfUri ==null && pdfLocation==null ) return null;
    return pdfUri == null ? pdfLocation.hashCode() : pdfUri.hashCode();
  }

  /**
   * A missing toolbar counts as visible. Scroll-lock and rotate-PDF buttons need a visible toolbar
   * and paged mode, while rotate-screen and the reflow toggle need only a visible toolbar. Search
   * and reading-settings menu items are hidden in reflow mode; they are null until
   * onCreateOptionsMenu runs.
   */
  public final void updateViewVisibility() {
    boolean toolbarVisible = toolbar == null || toolbar.getVisibility() == View.VISIBLE;
    // In reflow mode, hide PDF rendering views and rotation buttons
    setViewVisibility(pdfRotatableContainer, reflowMode ? View.GONE : View.VISIBLE);
    setViewVisibility(reflowView, reflowMode ? View.VISIBLE : View.GONE);
    setViewVisibility(selectionView, reflowMode ? View.GONE : View.VISIBLE);
    setViewVisibility(lockScrollButton, (toolbarVisible && !reflowMode) ?
      View.VISIBLE : View.GONE);
    setViewVisibility(rotatePdfButton, (toolbarVisible && !reflowMode) ?
      View.VISIBLE : View.GONE);
    setViewVisibility(rotateScreenButton, toolbarVisible ? View.VISIBLE : View.GONE);
    setViewVisibility(reflowToggleButton, toolbarVisible ? View.VISIBLE : View.GONE);

    if (searchMenuItem != null) {
      searchMenuItem.setVisible(!reflowMode);
    }
    if (readingSettingsMenuItem != null) {
      readingSettingsMenuItem.setVisible(!reflowMode);
    }

    if (reflowToggleButton != null) {
      // The description names the mode a tap switches to: "original" while reflowing, "reflow"
      // otherwise. The selected state marks reflow as active.
      reflowToggleButton.setContentDescription(getString(reflowMode
        ? R.string.original_mode
        : R.string.reflow_mode));
      reflowToggleButton.setSelected(reflowMode);
    }

    // Hide search navigation in reflow mode
    if (reflowMode) {
      if (searchResultNavigationLayout != null) {
        searchResultNavigationLayout.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Does nothing when there is no document path. The page stored is one-based, matching the keys
   * of viewModel.cache. The title is the trimmed selected text when there is any, else the
   * bookmark label plus the page, for example "Bookmark 5". The insert runs in the view-model
   * coroutine scope, with BookmarkFlashTask mode 0 passed along to it.
   */
  public final void addBookmark() {

    String docPath = getDocumentPath();

    if (docPath == null) return;

    int pageNumber = getCurrentPageIndex() + 1;

    String title;

    if (!TextUtils.isEmpty(selectedText) && !selectedText.trim().isEmpty()) {

      title = selectedText.trim();
    } else {

      String pageLabel = getString(R.string.bookmark);

      title = pageLabel + " " + pageNumber;
    }

    Bookmark bookmark = new Bookmark(pageNumber ,docPath, title);

    BookmarkRepository repository = this.viewModel;

    BookmarkFlashTask openPdfTask = new BookmarkFlashTask(this , 0);

    BuildersKt.launch(ViewModelKt.getViewModelScope(repository), EmptyCoroutineContext.INSTANCE,
      CoroutineStart.DEFAULT, new QuotesSuspendLambda(repository, bookmark, openPdfTask, null, 10));
  }

  /**
   * Any result other than RESULT_OK returns before an extra is read. Code 7 is the contents screen
   * started by openContents, 30001 carries a search hit, and 30002 carries a saved quote.
   */
  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {

    super.onActivityResult(requestCode , resultCode, data);

    if (resultCode != RESULT_OK) return;

    if (requestCode == 7){

      long pageNumber = data.getLongExtra("com.pp.pdfviewer.PAGE_NUMBER", (long) getCurrentPageIndex());

      float xPos = data.getFloatExtra("com.pp.pdfviewer.page_x_raw_offset", 0.0F);
      float yPos = data.getFloatExtra("com.pp.pdfviewer.page_y_raw_offset", 0.0F);

      // PAGE_NUMBER is treated as one-based, so 12 becomes index 11, clamped to the active page
      // count. Reflow mode only needs the page; paged mode also uses the raw x and y offsets.
      int localPageNumber = clampPageIndex((int) (pageNumber - 1L), getActivePageCount());

      if (reflowMode) {
        goToPage(localPageNumber);
      } else {
        pdfView.jumpToPoint(xPos, yPos, localPageNumber);
      }
    }
    if (requestCode == 30001) {

      long recordId = data.getLongExtra("com.pp.pdfviewer.SEARCHED_RECORD_ID_KEY", 0L);

      int itemPosition = data.getIntExtra("com.pp.pdfviewer.SEARCHED_ITEM_POSITION_KEY", 0);

      // The match lives in pdfView's search results, so reflow mode is switched off before
      // jumping.
      if (reflowMode)  setReflowMode(false);

      PDFView view = pdfView;
      // The record id holds the page index in its high 32 bits and the match index in its low 32 bits
      int page = (int) (recordId >>> 32);
      // Example: page 3 and match 2 arrive as (3L << 32) | 2; the shift gives 3 and the int cast
      // keeps 2.
      int matchIndex = (int) recordId;
      // searchResults is keyed by document page, so the view page is mapped first.
      int documentPage = view.pdfFile.getDocumentPage(page);
      PageSearchResult pageResult = (PageSearchResult) view.searchResults.get(documentPage);
      if (pageResult != null) {
        ArrayList matches = pageResult.matches;
        if (matches != null) {
          // getOrNull returns null for an index past the end, so a stale match index leaves the
          // view unchanged.
          TextMatch match = (TextMatch) CollectionsKt.getOrNull(matches, matchIndex);
          if (match != null) {
            view.currentMatch = match;
            view.currentMatchIndex = matchIndex;
            // The returned long packs two float bit patterns, x in the high 32 bits and y in the
            // low 32 bits. 0 means no position came back, and the view then just jumps to the
            // page.
            long textOffset = PdfiumCore.nativeGetTextOffset(view.pdfFile.getTextPagePointer(page), match.start, match.length);
            if (textOffset == 0L) {
              view.jumpTo(page, false);
            } else {
              view.jumpToPoint(Float.intBitsToFloat((int) (textOffset >> 32)),
                Float.intBitsToFloat((int) textOffset), page);
            }
            view.redrawMatches();

            // Sets the counter shown by updateSearchMatchText to the position the search list
            // returned.
            currentSearchIndex = itemPosition;

            updateSearchMatchText();

            PDFView shownView = this.pdfView;
            // Adds a quarter of the view height to the currentYOffset value. For a 2000 px tall view that is
            // 500 px.
            float quarterHeight = shownView.getHeight() / 4.0F;
            shownView.moveTo(shownView.currentXOffset + 0.0F, shownView.currentYOffset + quarterHeight, true);
          }
        }
      }
    }

    if (requestCode == 30002) {

      QuoteModel selectedQuote = null;

      // On API 33 and later the quote is read through IntentCompat.getParcelableExtra. Older versions use the untyped
      // getParcelableExtra.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        selectedQuote = IntentCompat.getParcelableExtra(data, "com.pp.pdfviewer.QUOTE_MODEL_KEY", QuoteModel.class);
      } else {
        selectedQuote = (QuoteModel) data.getParcelableExtra("com.pp.pdfviewer.QUOTE_MODEL_KEY");
      }

      if (selectedQuote != null) {
        goToPage(selectedQuote.page);
      }
    }
  }

  @Override
  public final void onConfigurationChanged(Configuration newConfig) {

    super.onConfigurationChanged(newConfig);

    // Only landscape and portrait changes go further.
    if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE
      && newConfig.orientation != Configuration.ORIENTATION_PORTRAIT) return;

    // The page is captured before search and selection are cleared, so the same page can be
    // restored afterwards.
    int pageToRestore = getCurrentPageIndex();
    pdfView.searchResults.clear();
    pdfView.clearSearch();
    pdfView.selectionView.invalidate();
    pdfView.clearSelection();
    dismissTextSelectionPopup();
    collapseSearchView();
    clearTextSelection();
    // Both tasks are posted, so they run after the views have handled the new configuration.
    if (pdfView != null) pdfView.post(new ViewerTask(this, 0));
    if (pdfRenderContainer != null)
      pdfRenderContainer.post(new ViewerTask(this, 1));
    // In reflow mode the stored page is clamped and reapplied, starting a reflow load first if
    // none has finished yet.
    if (reflowMode && reflowView != null) {
      int restoredPage = clampAndStorePage(pageToRestore);
      pendingReflowPage = restoredPage;
      if (!reflowLoaded) {
        startReflowLoad(restoredPage);
        updatePageIndicator();
        return;
      }
      loadReflowPage(restoredPage, false);
    }
  }

  /**
   * The theme is set before super.onCreate and the content view, and edge-to-edge is enabled
   * before them as well. Everything after setContentView looks up views, so the order of these
   * first calls matters.
   */
  @Override
  public final void onCreate( Bundle savedInstanceState) {

    setTheme(R.style.Theme_MyPdfMaker);
    // Navigation bars stay hidden until swiped in, and then only show transiently. Both bar
    // appearances are set to light content for the dark bars.
    EdgeToEdge.enable(this, SystemBarStyle.auto(0, Color.parseColor("#1d1d1d")));
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_pdf_viewer);
    final View content = findViewById(R.id.pdf_container);
    toolbar = findViewById(R.id.toolbar_home);

    BackNavigationAction action = new BackNavigationAction(this , 1);

    getOnBackPressedDispatcher().addCallback(this ,action);


    Window window = getWindow();
    windowInsetsController = new WindowInsetsControllerCompat(window, window.getDecorView());
    windowInsetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    windowInsetsController.setAppearanceLightStatusBars(false);
    windowInsetsController.setAppearanceLightNavigationBars(false);

    windowInsetsController.hide(WindowInsetsCompat.Type.navigationBars());

    popupAnchorView = findViewById(R.id.popup_anchor_view);

    progressBar = findViewById(R.id.progress_bar_open_pdf);
    pageNumberText = findViewById(R.id.page_numbers);
    pdfRenderContainer = findViewById(R.id.pdfRenderContainer);
    pdfRotatableContainer = findViewById(R.id.pdfRotatableContainer);
    pdfView = findViewById(R.id.pdfView);
    reflowView = findViewById(R.id.reflowView);
    selectionView = findViewById(R.id.selectionView);


    if (pdfRenderContainer != null) {
      // Both containers get a layout-change listener, with index 0 for the outer render container
      // and 1 for pdfView.
      pdfRenderContainer.addOnLayoutChangeListener(new LayoutChangeListener(0, this));
    }
    pdfView.addOnLayoutChangeListener(new LayoutChangeListener(1, this));
    lockScrollButton = findViewById(R.id.lockScroll);
    rotateScreenButton = findViewById(R.id.rotateScreen);
    rotatePdfButton = findViewById(R.id.rotatePdf);
    reflowToggleButton = findViewById(R.id.reflowToggle);
    floatingBookmarkContainer = findViewById(R.id.floatingBookmarkButtonContainer);
    floatingBookmarkButton = findViewById(R.id.floatingBookmarkButton);
    adContainer = findViewById(R.id.adView);
    bottomSwipeArea = findViewById(R.id.bottomSwipeArea);

    if (floatingBookmarkContainer != null) {
      // One listener class serves each toolbar button, and the number picks the action.
      floatingBookmarkContainer.setOnClickListener(new PdfToolbarListener(this, 0));
    }

    rotateScreenButton.setOnClickListener(new PdfToolbarListener(this, 2));

    if (rotatePdfButton != null)
      rotatePdfButton.setOnClickListener(new PdfToolbarListener(this, 1));

           // Initialize reflow mode views
    if (reflowView != null) {
      // The reflow text size is bounded to 12–28 dp. The second setTextSizeDp call leaves
      // reflowTextSize (15 by default) as the starting size. Touches go through a GestureDetector
      // fed by ViewerGestureListener.
      reflowView.setKeepScreenOn(true);
      reflowView.minTextSize = 12.0F;
      reflowView.maxTextSize = 28.0F;
      reflowView.setTextSizeDp(reflowView.textSize);
      reflowView.setTextSizeDp(reflowTextSize);
      reflowView.setReflowZoomEnabled(true);
      reflowView.setOnTextSizeChangedListener(new ViewerCallbacks(this));
      reflowView.setOnScrollChangeListener(new ViewerScrollListener(this));
      GestureDetector reflowGestureDetector = new GestureDetector(this,
        new ViewerGestureListener(this));
      reflowView.setOnTouchListener(new GestureTouchListener(0, reflowGestureDetector));
    }

    if (reflowToggleButton != null) {
      reflowToggleButton.setOnClickListener(new PdfToolbarListener(this, 7));
      updateViewVisibility();
    }

    notificationHelper = new NotificationHelper(getApplicationContext());
    // registerForActivityResult must run before the activity is started, which is why it happens
    // in onCreate. setPinnedNotification later launches it on API 33 and up.
    permissionLauncher = registerForActivityResult(
      new ActivityResultContracts.RequestPermission(),
      new ViewerCallbacks(this)
    );
    // Both selection handles get the same colour filter. The three paints (match, highlight,
    // selection) are styled by PaintColorizer modes 0, 1 and 2, then the view is redrawn and
    // handed to pdfView.
    SelectionPaints selectionPaints = selectionView.paints;

    Drawable startHandle = selectionPaints.startHandle;
    Drawable endHandle = selectionPaints.endHandle;

    if (startHandle != null) {
      startHandle.setColorFilter(new PorterDuffColorFilter(0xFF673AB7, PorterDuff.Mode.SRC_IN));
    }

    if (endHandle != null) {
      endHandle.setColorFilter(new PorterDuffColorFilter(0xFF673AB7, PorterDuff.Mode.SRC_IN));
    }

    PaintColorizer selectedPaintColorizer = new PaintColorizer(0);
    selectionPaints.extraPaintStyler = new PaintColorizer(1);
    selectionPaints.overlayPaintStyler = new PaintColorizer(2);
    PDocSelection selectionPaintView = selectionPaints.selectionView;
    selectionPaintView.startHandle = selectionPaints.startHandle;
    selectionPaintView.endHandle = endHandle;
    selectionPaintView.handleWidth = selectionPaints.handleWidth;
    selectionPaintView.handleHeight = selectionPaints.handleHeight;
    selectedPaintColorizer.accept(selectionPaintView.matchPaint);
    ValueConsumer extraPaintStyler = selectionPaints.extraPaintStyler;
    if (extraPaintStyler != null)
      extraPaintStyler.accept(selectionPaintView.highlightPaint);
    ValueConsumer overlayPaintStyler = selectionPaints.overlayPaintStyler;
    if (overlayPaintStyler != null)
      overlayPaintStyler.accept(selectionPaintView.selectionPaint);
    selectionPaintView.invalidate();
    pdfView.setSelectionPaintView(selectionView);

    setSupportActionBar(toolbar);
    actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
    toolbar.setTitleTextColor(Color.WHITE);

    Drawable navIcon = toolbar.getNavigationIcon();
    if (navIcon != null) {
      navIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
      toolbar.setNavigationIcon(navIcon);
    }
    SharedPreferences prefs = getSharedPreferences("app_shared_preference", Context.MODE_PRIVATE);

    // This editor writes the last-opened entries further down.
    SharedPreferences.Editor editor = prefs.edit();

    sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
    rememberLastPage     = sharedPrefs.getBoolean("prefs_remember_last_page", true);
    verticalScroll       = prefs.getBoolean("prefs_vertical_scroll", true);

    swipeByPage          = prefs.getBoolean("prefs_swipe_by_page", false);
    showScrollBar        = prefs.getBoolean("prefs_show_scroll_bar", true);

    brightnessLevel      = prefs.getInt("prefs_brightness_level", 50);
    useSystemBrightness  = prefs.getBoolean("prefs_use_system_brightness", true);

    // Apply initial scroll lock
    updateScrollLockButton(!verticalScroll);
    // When useSystemBrightness is set, the window follows the system level; otherwise
    // brightnessLevel applies.
    applyScreenBrightness();
    nightModeEnabled = prefs.getBoolean("prefs_night_mode_enabled_pdfview", false);
    sepiaEnabled = prefs.getBoolean("prefs_sepia_enabled_pdfview", false);

    // A static library setting, so it affects every PDF view in the process.
    com.github.barteksc.pdfviewer.util.Constants.THUMBNAIL_RATIO = 0.7F;

    Intent intent = getIntent();
    pdfLocation = intent.getStringExtra("com.pp.pdfviewer.PDF_LOCATION");


    pdfUri = intent.getData();
    pdfView.setKeepScreenOn(true);

    if(rememberLastPage) {

      DynamicHandler handler = DynamicHandler.getInstance();
      PdfTaskHelper recentPdfDao = (PdfTaskHelper) handler.primary;
      PdfEntityState state;
      int value;
      // The recent-files lookup runs as a blocking Room query keyed by pdfLocation on the calling
      // thread. When the helper is absent or no row matches, the page falls back to 0.
      if (recentPdfDao != null
          && (state = (PdfEntityState) DBUtil.performBlocking((RoomDatabase) recentPdfDao.primary, true, false,
            new DatabaseQuery(pdfLocation, 1))) != null) {
        value = state.lastOpenedPage;
      } else {
        value = 0;
      }

      lastReadPage = value;
    }

    fitMode = getFitMode(verticalScroll);

    // A file path is recorded in preference to a URI, and each put is committed synchronously.
    if (pdfLocation != null && !pdfLocation.isEmpty()) {
      editor.putString("last_opened_pdf_path", pdfLocation).commit();
      editor.putBoolean("last_opened_pdf_is_uri", false).commit();
    } else if (pdfUri != null) {
      editor.putString("last_opened_pdf_uri", pdfUri.toString()).commit();
      editor.putBoolean("last_opened_pdf_is_uri", true).commit();
    }

    // Builds the provider by hand and uses the default key prefix plus the qualified class name.
    // This matches the key a plain ViewModelProvider.get(Class) uses, so the repository is shared
    // and survives configuration changes.
    ViewModelStore store = getViewModelStore();
    ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
    CreationExtras extras = getDefaultViewModelCreationExtras();
    ViewModelProvider provider = new ViewModelProvider(store, factory, extras);
    KClass modelClass = Reflection.getOrCreateKotlinClass(BookmarkRepository.class);
    String modelName = modelClass.getQualifiedName();
    if (modelName == null) {
      throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
    }
    BookmarkRepository repository = provider.get(
      "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(modelName), BookmarkRepository.class);

    this.viewModel = repository;

    linkHandler = new ViewerCallbacks(this);

    // Here the path wins over the URI, while getDocumentId and openContents prefer the URI. The
    // code expects the intent to supply one of them.
    String pdfPath;
    if (pdfLocation != null && !pdfLocation.isEmpty()) {
      pdfPath = pdfLocation;
    } else {
      pdfPath = pdfUri.toString();
    }

    contentsCallback = new ViewerCallbacks(this);
    // Observe the saved quotes of this file
    RoomDatabase quotesDatabase = DatabaseProvider.getInstance().database.quoteDao().db;
    // The LiveData re-runs the quotes query for pdfPath whenever the "quotes" table changes. It is
    // observed with this activity's lifecycle, so contentsCallback only gets updates while the
    // screen is active.
    InvalidationTracker tracker = quotesDatabase.getInvalidationTracker();
    String[] tables = {"quotes"};
    DatabaseQuery quotesQuery = new DatabaseQuery(pdfPath, 5);
    this.quotesLoader = tracker.createLiveData(tables, false, quotesQuery);
    this.quotesLoader.observe(this, contentsCallback);

    // The horizontal-scroll argument is the inverse of the vertical-scroll preference.
    loadPdf(pdfPassword, lastReadPage, !verticalScroll, nightModeEnabled, fitMode);


    adShown = false;

    // When this stored flag is true, no ad is requested and the bottom swipe area is shown
    // instead.
    boolean missingPurchase = prefs.getBoolean("is_pro_user_key",
      false);

    if (missingPurchase) {
      bottomSwipeArea.setVisibility(View.VISIBLE);

    } else
    {
      // When this returns false, the ad container is hidden and the swipe area takes its place.
      boolean adsEnabled = zza.a(this).b().a();

      if (!adsEnabled) {
        adContainer.setVisibility(View.GONE);
        bottomSwipeArea.setVisibility(View.VISIBLE);
      } else {
        // Screens at least 600 dp wide use a preset ad size; narrower screens take the size built
        // in the else branch.
        BaseAdView adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        int screenWidthDp = getResources().getConfiguration().screenWidthDp;
        AdSize adSize;

        if (screenWidthDp >= 600) {
          adSize = AdSize.i;
        } else {
          adSize = new AdSize(-1, 0);
          adSize.e = -2;
          adSize.d = true;
          int length = String.valueOf(-2).length();
          zzo.f(new StringBuilder(length + 118)
            .append("The maximum height set for the inline adaptive ad size was -2 dp, which is below the minimum recommended value of 32 dp.")
            .toString());
        }

        adView.setAdSize(adSize);
        AdRequest.Builder adRequest = new AdRequest.Builder();
        AdRequest adRequest1 = new AdRequest(adRequest);

        adView.a(adRequest1);
        // The ad is added to the container at once; BannerAdListener receives its load events.
        adView.setAdListener(new BannerAdListener(this));
        adContainer.addView(adView);
        adContainer.setVisibility(View.VISIBLE);
      }
    }

    // Search navigation starts hidden. The previous, next, close and view-list buttons share
    // PdfToolbarListener with actions 3 to 6.
    searchResultNavigationLayout = findViewById(R.id.searchResultNavigationLayout);
    searchResultNavigationLayout.setVisibility(View.GONE);

    ImageView navigatePrevBtn = findViewById(R.id.navigatePrevBtn);

    ImageView navigateNextBtn = findViewById(R.id.navigateNextBtn);

    ImageView closeBtn = findViewById(R.id.closeSearchBtn);

    ImageView viewBtn = findViewById(R.id.view_search_result);
    searchMatchedTextView = findViewById(R.id.searchMatchedTextView);

    navigatePrevBtn.setOnClickListener(new PdfToolbarListener(this, 3));

    navigateNextBtn.setOnClickListener(new PdfToolbarListener(this, 4));

    closeBtn.setOnClickListener(new PdfToolbarListener(this, 5));

    viewBtn.setOnClickListener(new PdfToolbarListener(this, 6));

    ViewerCallbacks insetsListener = new ViewerCallbacks(this);

    // Window insets for the root content view are handled by a ViewerCallbacks instance.
    ViewCompat.setOnApplyWindowInsetsListener(content , insetsListener);
  }

  @Override
  public final boolean onCreateOptionsMenu( Menu menu) {
    getMenuInflater().inflate(R.menu.activity_pdf_viewer, menu);

    // Lets icons show in the overflow list. Each inflated icon is then tinted white to match the
    // toolbar.
    if (menu instanceof MenuBuilder) {
      MenuBuilder optionsMenu = (MenuBuilder) menu;
      optionsMenu.setOptionalIconsVisible(true);
    }

    // Apply white icon tint to all menu items
    for (int i = 0; i < menu.size(); i++) {
      MenuItem item = menu.getItem(i);
      if (item.getIcon() != null) {
        item.getIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
      }
    }

    // Setup Search
    searchMenuItem = menu.findItem(R.id.action_search);
    // The three menu fields stay null until this point, so updateViewVisibility and
    // updateBookmarkIcon check them before use.
    searchView = (SearchView) searchMenuItem.getActionView();
    bookmarkMenuItem = menu.findItem(R.id.action_bookmark);
    readingSettingsMenuItem = menu.findItem(R.id.action_reading_settings);


    if (searchView != null) {
      ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
      TextView searchText = searchView.findViewById(R.id.search_src_text);
      ImageView searchIcon = searchView.findViewById(R.id.search_mag_icon);

      if (searchIcon!= null) {
        searchIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
      }

      if (closeButton != null) closeButton.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN); // White color tint

      if (searchText != null) {
        searchText.setTextColor(Color.WHITE);
        searchText.setHintTextColor(Color.parseColor("#CCFFFFFF")); // Light white hint
      }

      // Query text, close and focus events of the search view go to separate listener objects.
      searchView.setOnQueryTextListener(new SearchQueryListener(13, this));
      searchView.setOnCloseListener(new ViewerCallbacks(this));

      searchView.setOnQueryTextFocusChangeListener(new FocusChangeListener(0, this));
    }

    // Item 100001 is always shown on the bar; onOptionsItemSelected opens the viewer menu sheet
    // for it.
    MenuItem overflowItem = menu.add(0, 100001, 0, "");
    overflowItem.setIcon(R.drawable.baseline_more_vert_24);
    if (overflowItem.getIcon() != null) {
      overflowItem.getIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
    }
    overflowItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    // Runs again now that the menu items exist, so their visibility matches the current mode.
    updateViewVisibility();

    return true;
  }

  /**
   * Dismisses the popup and clears pdfView's selection only when there is one.
   */
  public final void clearSelectionState() {
    dismissTextSelectionPopup();
    if (pdfView != null && pdfView.getHasSelection()) {
      pdfView.clearSelection();
    }
  }

  public final void dismissTextSelectionPopup() {
    if (textSelectionPopup != null && textSelectionPopup.isShowing()) {
      textSelectionPopup.dismiss();
    }
  }

  /**
   * runOnUiThread runs the update at once on the main thread and queues it otherwise, so callers
   * on other threads can use it. Nothing is posted when the match text view is missing.
   */
  public final void updateSearchMatchText() {
    if (searchMatchedTextView != null) {
      runOnUiThread(new ViewerTask(this, 5));
    }
  }

  /**
   * With no results, it shows a toast and hides the progress bar and the navigation bar. Otherwise
   * the work runs on a new background thread.
   */
  public final void showSearchResults() {
    if (searchResultCount < 1) {
      Toast.makeText(this, R.string.no_search_results_found, Toast.LENGTH_SHORT).show();
      progressBar.setVisibility(View.GONE);
      if (searchResultNavigationLayout != null) searchResultNavigationLayout.setVisibility(View.GONE);
      return;
    }

    new Thread(new ViewerTask(this, 7)).start();
  }

  /**
   * The query is emptied without submitting, so no new search starts while the view collapses.
   */
  public final void collapseSearchView() {
    if (searchView != null && searchMenuItem != null) {
      searchView.clearFocus();
      searchView.setQuery("", false);
      searchMenuItem.collapseActionView();
    }
  }

  /**
   * Resets the search query, index and count, wipes pdfView's search drawing and hides the
   * navigation bar. Selection state is left alone.
   */
  public final void clearTextSelection() {
    lastSearchQuery = "";
    currentSearchIndex = 0;
    searchResultCount = 0;

    // Clear search selection drawings on pdf
    if (pdfView != null) {
      pdfView.searchResults.clear();
      pdfView.clearSearch();
      pdfView.selectionView.invalidate();
    }

    // Hide navigation layout
    if (searchResultNavigationLayout != null) {
      searchResultNavigationLayout.setVisibility(View.GONE);
    }
  }

  /**
   * Existing selection rectangles are always cleared first. When searchResults is empty, the
   * method returns before the highlight map is touched.
   */
  public final void refreshSearchHighlights() {

    if (pdfView == null) return;

    PDocSelection selV = pdfView.selectionView;

    if (selV == null) return;

    selV.selectionRects.clear();

    // postInvalidate works from any thread. It is only called while the view is attached.
    if (selV.isAttachedToWindow()) selV.postInvalidate();

    if (searchResults.isEmpty()) return;

    PDocSelection selection = pdfView.selectionView;
    if (selection == null) return;

    // The map is nested: page to (offset to highlight). Each search key is also recorded as
    // "page-offset", for example page 3 at offset 120 gives "3-120".
    HashMap highlights = selection.pdfView.selectionView.getHighlights();
    HashSet<String> resultKeys = new HashSet<>();
    for (HighlightKey key : (List<HighlightKey>) searchResults) {
      int page = key.page;
      long offset = key.offset;
      resultKeys.add(page + "-" + offset);
      ((HashMap) highlights.computeIfAbsent(key.page, new MapperFunction(1))).computeIfAbsent(offset, new MapperFunction(2));
    }

    // Drop highlights that are no longer among the search results
    Iterator iterator = highlights.entrySet().iterator();
    // Removes offsets whose "page-offset" string is not among the current results, then drops
    // pages left without any. For example, with results only on page 3, everything on page 5 goes.
    while (iterator.hasNext()) {
      Map.Entry entry = (Map.Entry) iterator.next();
      Integer page = (Integer) entry.getKey();
      HashMap pageHighlights = (HashMap) entry.getValue();
      Iterator pageIterator = pageHighlights.entrySet().iterator();
      while (pageIterator.hasNext()) {
        Long offset = (Long) ((Map.Entry) pageIterator.next()).getKey();
        if (!resultKeys.contains(page + "-" + offset)) {
          pageIterator.remove();
        }
      }
      if (pageHighlights.isEmpty()) {
        iterator.remove();
      }
    }

    if (selection.isAttachedToWindow()) selection.postInvalidate();
  }

  /**
   * Stores the selection in the fields that the popup actions read. The popup view and its five
   * action listeners are created only on the first call.
   */
  public final void showTextSelectionPopup(String text, int page,
                                      long offset, RectF selectionBounds,
                                      float selectionX, float selectionY) {

    this.selectedText = text;
    this.selectedPage = page;
    this.selectedOffset = offset;
    this.selectionX = selectionX;
    this.selectionY = selectionY;

    dismissTextSelectionPopup();

    if (textSelectionPopup == null) {
      // Initialize custom view layout if not already initialized
      View view = LayoutInflater.from(this).inflate(R.layout.layout_menu_popup_text_selection, null , false);
      textSelectionMenuView = view;

      View menuShare = view.findViewById(R.id.menu_share);
      View menuCopy = view.findViewById(R.id.menu_copy);
      View menuWebSearch = view.findViewById(R.id.menu_web_search);
      View menuTranslate = view.findViewById(R.id.menu_translate);
      saveQuoteButton = view.findViewById(R.id.menu_save_as_quote);

      menuShare.setOnClickListener(new PdfToolbarListener(this , 8));

      saveQuoteButton.setOnClickListener(new PdfToolbarListener(this , 9));

      menuCopy.setOnClickListener(new PdfToolbarListener(this , 10));

      menuWebSearch.setOnClickListener(new PdfToolbarListener(this , 11));

      menuTranslate.setOnClickListener(new PdfToolbarListener(this , 12));

      textSelectionPopup = new PopupWindow(textSelectionMenuView, ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);

      textSelectionPopup.setElevation(16f);
    }
    if (saveQuoteButton != null) {
      // A selectionId of 0 offers saving as a quote; any other id offers removing it.
      boolean canSaveQuote = selectionId == 0L;

      saveQuoteButton.setText
        (canSaveQuote ? getString(R.string.quote) : getString(R.string.remove_quote));
    }

    if (pdfView == null || pdfView.getHasSelection() || textSelectionMenuView != null || textSelectionPopup != null) {

      // Position the invisible anchor view relative to the selection bounds
      float dxPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 75.0F, getResources().getDisplayMetrics());
      // The anchor sits 75 dp left of the selection's horizontal centre, and the dropdown is laid
      // out from the anchor.
      popupAnchorView.setX(selectionBounds.centerX() - dxPadding);

      // Calculate adjusted top position
      float dyNudges = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250.0F, getResources().getDisplayMetrics());
      // Aims 250 dp above the selection top. Example: at density 3, a top of 400 px gives 400 -
      // 750 = -350, so the anchor goes 80 px below the selection bottom instead.
      float desiredY = selectionBounds.top - dyNudges;

      // Boundary constraint check to keep popup visible onscreen
      if (desiredY <= 0.0F) {
        // No room above: push it below the selection bounds instead
        popupAnchorView.setY(selectionBounds.bottom + 80.0F);
      } else {
        popupAnchorView.setY(desiredY);
      }

      // Show aligned dropdown
      if (!isFinishing()) {
        // A popup is never shown for an activity that is finishing.
        textSelectionPopup.showAsDropDown(popupAnchorView);
      }
    }
  }

  /**
   * On each start, a repository coroutine runs for the current document path, with
   * BookmarkFlashTask mode 3 as its follow-up.
   */
  @Override
  public final void onStart() {
    super.onStart();

    String path = getDocumentPath();
    BookmarkFlashTask task = new BookmarkFlashTask(this, 3);
    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE,
      CoroutineStart.DEFAULT, new QuotesSuspendLambda(viewModel, task, path, null, 11));
  }

  /**
   * Nothing changes unless the render container sits in a ConstraintLayout.
   */
  public final void updateAdLayout() {
    if (pdfRenderContainer == null) return;

    ViewGroup.LayoutParams lp = pdfRenderContainer.getLayoutParams();
    if (!(lp instanceof ConstraintLayout.LayoutParams)) return;

    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) lp;

    if (adShown) {

      // With an ad, the render container's bottom is tied to the ad's top (-1 unsets the other
      // constraint). Without one, it is tied to the parent bottom (id 0) and the swipe area is
      // shown.
      params.bottomToTop = R.id.adView;
      params.bottomToBottom = -1;
      adContainer.setPadding(0, 0, 0, adPaddingShown);
      bottomSwipeArea.setVisibility(View.GONE);
      pdfRenderContainer.setLayoutParams(params);
      return;
    }
    params.bottomToTop = -1;
    params.bottomToBottom = 0;

    adContainer.setPadding(0, 0, 0, adPaddingHidden);
    bottomSwipeArea.setVisibility(View.VISIBLE);
    pdfRenderContainer.setLayoutParams(params);
  }

  /**
   * Nothing runs when the activity has no document. Otherwise each active notification of the app
   * is passed to ActiveNotificationConsumer together with this document's id.
   */
  @Override
  public final void onResume() {
    super.onResume();
    Integer pdfHash = getDocumentId();
    if (pdfHash == null) return;

    NotificationManager manager = getSystemService(NotificationManager.class);
    StatusBarNotification[] activeNotifications = manager.getActiveNotifications();

    List<StatusBarNotification> activeNotificationList =
      activeNotifications == null ? new ArrayList<>() : Arrays.asList(activeNotifications);

    ActiveNotificationConsumer consumer =
      new ActiveNotificationConsumer(this, pdfHash);
    activeNotificationList.forEach(consumer);
  }

  @Override
  public final void onStop() {
    // The table-of-contents index is reset to 0 on every stop.
    sharedPrefs.edit().putInt("TableContentsFragment_savedIndex", 0).apply();
    // Only documents opened by file path have their page saved. The save runs on AsyncTask's
    // serial background executor, off the main thread.
    if (rememberLastPage && !TextUtils.isEmpty(pdfLocation)) {
      AsyncTask.execute(new ViewerTask(this, 4));
    }
    super.onStop();
  }

  public final void openPremiumLanding() {
    Intent intent = new Intent(this, PremiumLandingActivity.class);
    startActivity(intent);
  }

  @Override
  public final void onDestroy() {
    // Clear transient UI state before destroying
    dismissTextSelectionPopup();
    // Both references are dropped so the destroyed activity keeps no popup window.
    textSelectionPopup = null;
    popupAnchorView = null;

    // Forget the saved table of contents position
    SharedPreferences bookmarkPrefs = PreferenceManager.getDefaultSharedPreferences(this);
    // The table-of-contents position keys are removed entirely, not just reset.
    bookmarkPrefs.edit()
      .remove("TableContentsFragment_savedIndex")
      .remove("TableContentsFragment_savedOffset")
      .apply();

    // The serialized search-results cache in the cache directory is deleted. Each outcome is only
    // logged.
    File cacheFile = new File(getCacheDir(), "search_results.ser");
    if (cacheFile.exists()) {
      boolean deleted = cacheFile.delete();
      if (deleted) Log.d("SearchResultsCacheManager", "Search results cache deleted.");
      else Log.w("SearchResultsCacheManager", "Failed to delete search results cache.");
    } else {
      Log.d("SearchResultsCacheManager", "No search results cache file found to delete.");
    }

    if (reflowView != null) {
      reflowView.recycle();
    }
    super.onDestroy();
  }

  public final Handler delayHandler = new Handler(Looper.getMainLooper());
  public SelectionPopupRunnable pendingTextSelectionTask;

  /**
   * Debounces text-selection events: any earlier pending popup task is cancelled first, so only
   * the last selection in a burst shows its popup.
   */
  public final void onTextSelectedDelayed(String text, int page,
                                    long offset, RectF selectionBounds,
                                    float selectionX, float selectionY) {
    String tId = "onTextSelected: " + selectionId;
    Log.d(logTag, tId);
    dismissTextSelectionPopup();
    searchView.clearFocus();
    if (pendingTextSelectionTask != null) delayHandler.removeCallbacks(pendingTextSelectionTask);

    // The popup shows at once only when pdfView reports no live selection and selectionId equals
    // the given offset. Otherwise selectionId resets to 0 and the popup is scheduled 500 ms later.
    if (!pdfView.getHasSelection() && selectionId == offset) {
      showTextSelectionPopup(text, page, offset, selectionBounds, selectionX, selectionY);
    } else {
      selectionId = 0L;
      SelectionPopupRunnable task =
        new SelectionPopupRunnable(
          this, text, page, offset, selectionBounds, selectionX, selectionY);
      pendingTextSelectionTask = task;
      delayHandler.postDelayed(task, 500L);
    }
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    // Each menu choice first clears the selection, collapses search and clears search results.
    clearSelectionState();
    collapseSearchView();
    clearTextSelection();

    if (id == R.id.action_bookmark) {
      if (getDocumentPath() != null) {
        int pageNumber = getCurrentPageIndex() + 1;
        // The cache is keyed by one-based page. An existing bookmark opens the edit dialog, which
        // reports back through the DialogResultCallback methods; otherwise a new one is added.
        Bookmark bookmark = viewModel.cache.get(pageNumber);
        if (bookmark != null) {
          new BookmarkDialog(this, this).show(bookmark, getDocumentPath(), getCurrentPageIndex(), false);
          return true;
        } else {
          addBookmark();
          return true;
        }
      }
      return true;
    } else if (id == R.id.action_reading_settings) {
      // Reading settings open only in paged mode, matching the menu item being hidden in reflow
      // mode.
      if (!reflowMode) {
        ReadingSettingsBottomSheet settingsSheet = new ReadingSettingsBottomSheet();
        settingsSheet.pdfViewerHolder = new ReadingSettingsHandler(this);
        settingsSheet.show(getSupportFragmentManager() , "ReadingSettingsBottomSheet");
      }
      return true;
    } else if (id == 100001) {
      // The sheet gets the file name, the source (path before URI), and whether the document's id
      // is already pinned.
      PDFViewerMenuBottomSheet menuSheet = new PDFViewerMenuBottomSheet();
      menuSheet.viewerDelegate = new ViewerCallbacks(this);
      menuSheet.fileName = getDocumentName();
      if (pdfLocation != null) menuSheet.fileUri = pdfLocation;
      else if (pdfUri != null) menuSheet.fileUri = pdfUri.toString();

      Integer pdfHash = getDocumentId();
      menuSheet.pinned = pdfHash == null ? false : pinnedNotificationIds.contains(pdfHash.intValue());
      menuSheet.show(getSupportFragmentManager(), "PDFViewerMenuBottomSheet");
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  /**
   * Limits are only recorded while pageRotation is 0 or 180 degrees, so they are never taken from
   * a quarter-turned layout.
   */
  public final void saveZoomLimits() {
    if (pdfView == null || pageRotation % 180 != 0) return;
    savedMinZoom = pdfView.getMinZoom();
    savedMidZoom = pdfView.getMidZoom();
    savedMaxZoom = pdfView.getMaxZoom();
    zoomSaved = true;
  }

  /**
   * Applies only to phones in portrait with an upright page and a measured view. It lowers the
   * zoom limits so a page wider or taller than the view can fit.
   */
  public final void updatePdfZoomLimits() {
    if (pdfView == null || pdfView.getPageCount() == 0) return;
    if (pageRotation % 180 != 0) return;

    boolean isTablet = getResources().getBoolean(R.bool.isTablet);
    boolean isPortrait = getResources().getConfiguration().orientation
      == Configuration.ORIENTATION_PORTRAIT;
    if (isTablet || !isPortrait) return;

    float vw = pdfView.getWidth();
    float vh = pdfView.getHeight();
    if (vw <= 0.0F || vh <= 0.0F) return;

    int page = pdfView.getCurrentPage();
    PdfCore core = pdfView.pdfFile;
    PageSize size;
    if (core == null) {
      size = new PageSize(0.0F, 0.0F);
    } else {
      size = core.getPageSize(page);
    }
    if (size != null) {
      float pw = size.width;
      float ph = size.height;
      if (pw <= 0.0F || ph <= 0.0F) return;

      // Fit factor example: a 1080x1920 view and a 1224x1584 page give min(1, 0.882, 1.212) =
      // 0.882. Factors below 0.01 are ignored.
      float fitZoom = Math.min(1.0F, Math.min(vw / pw, vh / ph));
      if (fitZoom < 0.01f) return;
      float zoom = pdfView.getZoom();
      // A zoom above 1.02 means the user has zoomed in, and that zoom is left alone.
      if (zoom > 1.02f) return;
      if (fitZoom >= 1.0F) return; // PDF already fits at 100% — no need

      // With a fit of 0.882, min becomes 0.882, mid becomes max(1.544, 1.382) = 1.544 and max
      // becomes max(2.647, 2.382) = 2.647.
      pdfView.setMinZoom(fitZoom);
      pdfView.setMidZoom(Math.max(fitZoom * 1.75F, fitZoom + 0.5F));
      pdfView.setMaxZoom(Math.max(fitZoom * 3.0F, fitZoom + 1.5f));
      // A zoom more than 0.01 above the fit, such as 1.0 against 0.882, snaps down to the fit
      // value.
      if (zoom > fitZoom + 0.01F) {
        PDFView view = pdfView;
        view.zoom = fitZoom;
        view.applyZoom();
      }
    }
  }

  public final void updateScrollLockButton(boolean is_vertical_scrolling ) {
    PDFView view = pdfView;
    // Both axis locks are cleared on each call, so the button always starts unlocked.
    view.lockToVertical = false;
    view.lockToHorizontal = false;

    lockScrollButton.setImageDrawable(
      getResources().getDrawable(
        is_vertical_scrolling ?
          R.drawable.unlocked_vertical_scroll :
          R.drawable.unlocked_horizontal_scroll,
        getTheme())
    );
    lockScrollButton.setBackground(getResources().getDrawable(R.drawable.scroll_lock_background, getTheme()));
    // A new click listener captures the flag, replacing the previous one.
    lockScrollButton.setOnClickListener(new ScrollLockClickListener(this, is_vertical_scrolling));
  }

  /**
   * Phones in portrait fit both dimensions, and phones in landscape fit width when scrolling
   * vertically. Other phone cases, and all tablets, fit height.
   */
  public final FitMode getFitMode(boolean is_vertical) {
    boolean isTablet = getResources().getBoolean(R.bool.isTablet);
    boolean isPortrait = getResources().getConfiguration().orientation ==
      Configuration.ORIENTATION_PORTRAIT;
    if (!isTablet) {
      if (isPortrait) return FitMode.BOTH;
      if (is_vertical) return FitMode.WIDTH;
    }
    return FitMode.HEIGHT;
  }

  /**
   * The source is taken from pdfUri or pdfLocation, and the URI wins when both are set.
   */
  public final void loadPdf(String password, int pageToRestore, boolean horizontalScroll,
                       boolean nightMode , FitMode fitMode) {
    // Each call bumps loadGeneration, and both PageListener instances carry the new value. When
    // there is neither a URI nor a non-empty path, no loader is built and nothing loads.
    int generation = ++loadGeneration;
    pdfLoading = false;

    // When rotation is 90 or 270 degrees, the physical scroll direction is swapped.
    boolean swipeHorizontal;
    // At 90 or 270 degrees the swipe axis is inverted, and the scroll-lock button follows the
    // adjusted value.
    if (pageRotation % 180 != 0) {
      // Example: at 90 degrees with horizontalScroll false, swipeHorizontal becomes true.
      swipeHorizontal = !horizontalScroll;
    } else {
      swipeHorizontal = horizontalScroll;
    }
    updateScrollLockButton(swipeHorizontal);

    PdfLoader loader = null;

    Log.d("test", "loadPdfFile: uri: " + pdfUri);

    if (pdfUri != null) {
      try {
        String documentName = getDocumentName();
        // The title falls back to "View PDF" when the name is empty or the lookup throws.
        if (documentName.isEmpty()) {
          actionBar.setTitle("View PDF");
        } else {
          actionBar.setTitle(documentName);
        }
      } catch (Exception e) {
        actionBar.setTitle("View PDF");
        Log.e(logTag, "loadPdfFile", e);
      }
      loader = new PdfLoader(pdfView, new UriSource(pdfUri));
    } else if(!TextUtils.isEmpty(pdfLocation)) {
      // pdfFilePath is only set for path sources, which getDocumentPath then prefers.
      // FileOpenRunnable runs on AsyncTask's background executor.
      pdfFilePath = pdfLocation;
      File file = new File(pdfLocation);
      actionBar.setTitle(file.getName());

      loader = new PdfLoader( pdfView, new com.github.barteksc.pdfviewer.source.FileSource(file));
      AsyncTask.execute(new FileOpenRunnable(2, this, file));
    }

    if (loader != null) {
      loader.scrollHandle =
        showScrollBar ? new PdfScrollHandle(this) : null;
      loader.password = password;
      loader.annotationRendering = true;
      loader.pageFitPolicy = fitMode;
      // Vertical scrolling fits each page. Horizontal scrolling uses auto spacing instead.
      loader.fitEachPage = !horizontalScroll;
      loader.spacing = 6;
      loader.defaultPage = pageToRestore;
      loader.swipeHorizontal = swipeHorizontal;
      loader.autoSpacing = horizontalScroll;
      // Page snap and fling both follow the "swipe by page" preference.
      loader.pageSnap = swipeByPage;
      loader.pageFling = swipeByPage;
      loader.nightMode = nightMode;
      loader.dimLevel = 0.8F;
      loader.nightModeLevel = 0.8F;
      // Sepia is on at 0.8 or off at 0. Dim and night levels are fixed at 0.8.
      loader.sepiaLevel = !sepiaEnabled ? 0.0f : 0.8F;
      loader.enableSelection = true;
      loader.maxZoom = 10.0F;
      loader.minZoom = 0.25f;
      loader.zoomStep = 0.25f;
      loader.renderListener = new ViewerCallbacks(this);
      loader.tapListener = new ViewerTask(this, 6);
      loader.linkHandler = linkHandler;
      loader.longPressListener = new ViewerCallbacks(this);
      // The page-change listener is the shared rendererCallback, while most other listeners are
      // new per load.
      loader.pageChangeListener = rendererCallback;
      loader.pageScrollListener = new ViewerCallbacks(this);
      loader.loadCompleteListener = new PageListener(generation , this);
      loader.loadErrorListener =
        new PageListener(generation, this);
      loader.selectionListener =
        new ViewerCallbacks(this);
      loader.pageErrorListener =
        new ViewerCallbacks(this);

      loader.load();
    }
  }

  /**
   * Sizes and rotates pdfRotatableContainer inside pdfRenderContainer. If the outer container has
   * not been measured (width or height 0), the work is retried in a runnable posted to it.
   */
  public final void updateRotatedContainerLayout(boolean verticalScroll) {
    if (pdfRenderContainer == null || pdfRotatableContainer == null) return;
    final int w = pdfRenderContainer.getWidth();
    final int h = pdfRenderContainer.getHeight();
    if (w == 0 || h == 0) {
      pdfRenderContainer.post(new ViewerRefreshRunnable(this, verticalScroll));
      return;
    }

    boolean isRotated90or270 = (pageRotation % 180) != 0;

    ViewGroup.LayoutParams existingParams = pdfRotatableContainer.getLayoutParams();
    FrameLayout.LayoutParams rotParams = existingParams instanceof FrameLayout.LayoutParams
      ? (FrameLayout.LayoutParams) existingParams : null;

    // Missing or foreign layout params are replaced with match-parent params.
    if (rotParams == null) rotParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

    boolean changed = false;

    // At 90 or 270 degrees the child takes the parent's swapped size, so after rotation it covers
    // the parent. Example: a 1080x1920 parent gives a 1920x1080 child. Otherwise it matches the
    // parent.
    int targetW = isRotated90or270 ? h : FrameLayout.LayoutParams.MATCH_PARENT;
    int targetH = isRotated90or270 ? w : FrameLayout.LayoutParams.MATCH_PARENT;

    // Params are only reassigned when width, height or gravity changed, which avoids a layout
    // request on every call.
    if (rotParams.width != targetW) {
      rotParams.width = targetW;
      changed = true;
    }
    if (rotParams.height != targetH) {
      rotParams.height = targetH;
      changed = true;
    }
    if (rotParams.gravity != Gravity.CENTER) {
      rotParams.gravity = Gravity.CENTER;
      changed = true;
    }
    if (changed) pdfRotatableContainer.setLayoutParams(rotParams);
    // Rotation is applied on every call, even when the params are unchanged.
    pdfRotatableContainer.setRotation(pageRotation);

    if (pdfView == null) return;

    final int currentRotation = pageRotation;
    // The viewport the PDF sees after rotation: at a quarter turn, a 1080x1920 container gives
    // 1920x1080. The one-element array is a mutable retry counter shared by the posted runnable's
    // reruns.
    final int rotatedViewportW = isRotated90or270 ? h : w;
    final int rotatedViewportH = isRotated90or270 ? w : h;
    int[] retryCount = {0};
    Runnable applyScrollRotation = new PageFitRunnable(
      this, currentRotation, loadGeneration, retryCount,
      rotatedViewportW, rotatedViewportH, verticalScroll, w, h);
    pdfRotatableContainer.post(applyScrollRotation);
  }

  /**
   * The page is clamped against the active mode's count. In reflow mode it is stored, then either
   * scrolled to or, when reflow has not loaded yet, loaded first. In paged mode pdfView jumps with
   * animation. Both paths update currentPageIndex and the indicator.
   */
  public final void goToPage(int page) {
    int safePage = clampPageIndex(page, getActivePageCount());
    if (reflowMode) {
      int targetPage = clampAndStorePage(safePage);
      pendingReflowPage = targetPage;
      if (!reflowLoaded) {
        startReflowLoad(pendingReflowPage);
        updatePageIndicator();
      } else {
        loadReflowPage(targetPage, true);
      }
    } else if (pdfView != null) {
      pdfView.jumpTo(safePage, true);
      currentPageIndex = safePage;
      updatePageIndicator();
      return;
    }
    currentPageIndex = safePage;
    updatePageIndicator();
  }

  public final int getCurrentPageIndex() {
    if (reflowMode) {
      // Reflow mode reads reflowView's page back into both page fields only when
      // isReflowScrolledToTop holds. Otherwise it returns the stored reflow page, clamped.
      if (isReflowScrolledToTop()) {
        int reflowPageIndex = reflowView != null ? reflowView.getCurrentPage() : 0;
        clampAndStorePage(reflowPageIndex);
      }
      return clampPageIndex(currentReflowPage, getPageCountForMode());
    }

    // In paged mode pdfView is the source; the cached index is used only without any view.
    if (pdfView != null) {
      return pdfView.getCurrentPage();
    }

    return currentPageIndex;
  }
  /**
   * Reflow mode uses the reflow count with its fallbacks. Paged mode asks pdfView directly, even
   * when that count is 0.
   */
  public final int getActivePageCount() {
    if (reflowMode) {
      return getPageCountForMode();
    }
    if (pdfView != null) {
      return pdfView.getPageCount();
    }
    return pageCount;
  }

  /**
   * Fallback order: a loaded reflowView with pages, then pdfView with pages, then the cached
   * pageCount.
   */
  public final int getPageCountForMode() {
    if (reflowView != null && reflowLoaded &&
      reflowView.getPageCount() > 0) {
      return reflowView.getPageCount();
    }
    if (pdfView != null && pdfView.getPageCount() > 0) {
      return pdfView.getPageCount();
    }
    return pageCount;
    }

  /**
   * True only when reflow has loaded pages and the view and its first child are laid out with real
   * size.
   */
  public final boolean isReflowReady() {
    if (reflowView == null || !reflowLoaded ||
      reflowView.getPageCount() <= 0 ||
      reflowView.getWidth() <= 0 ||
      reflowView.getHeight() <= 0 ||
      !reflowView.isLaidOut() ||
      reflowView.getChildCount() == 0) return false;

    View child = reflowView.getChildAt(0);
    return child != null && child.isLaidOut() && child.getHeight() > 0;
  }

  public final boolean isReflowScrolledToTop() {

    // False while not in reflow mode, while reflow is not loaded, or while a load or a page task
    // is running.
    if (!reflowMode || reflowView == null || !reflowLoaded ||
      reflowLoading || reflowTaskActive) return false;

    int currentPage = reflowView.getCurrentPage();

    if (!isReflowReady()) {
      return false;
    }

    // Otherwise it is true when the view reports a nonzero vertical scroll or is on page 0.
    boolean atAdapterStart = reflowView.getScrollY() != 0 || currentPage == 0;

    return atAdapterStart;
  }

  /**
   * Writes the clamped page into both currentPageIndex and currentReflowPage, so the two modes
   * agree on the page.
   */
  public final int clampAndStorePage(int page) {
    int safePage = clampPageIndex(page, getPageCountForMode());
    currentPageIndex = safePage;
    currentReflowPage = safePage;
    return safePage;
  }

  /**
   * The target page is stored even when no load starts. No load starts without a reflow view,
   * after reflow has loaded, or while a load is running.
   */
  public final void startReflowLoad(int targetPage) {
    pendingReflowPage = clampAndStorePage(targetPage);
    if (reflowView == null || reflowLoaded || reflowLoading) return;

    ReflowLoader reflowLoader = null;
    // Like loadPdf, the URI is preferred over the file path, and nothing loads without either.
    if (pdfUri != null) {
      reflowLoader = new ReflowLoader(reflowView, new UriSource(pdfUri));
    } else if (!TextUtils.isEmpty(pdfLocation)) {
      reflowLoader = new ReflowLoader(reflowView, new com.github.barteksc.pdfviewer.source.FileSource(new File(pdfLocation)));
    }

    if (reflowLoader != null) {
      // Both flags and the progress bar are set before loading, so isReflowScrolledToTop reports
      // false until the completion listeners run.
      reflowLoading = true;
      reflowTaskActive = true;
      progressBar.setVisibility(View.VISIBLE);
      reflowLoader.password = pdfPassword;
      reflowLoader.enabled = true;
      if (reflowTextSize > 0.0F) {
        reflowLoader.textSize = reflowTextSize;
      }
      reflowLoader.padding = 12;
      reflowLoader.loadCompleteListener = new ViewerCallbacks(this);
      reflowLoader.errorListener = new ViewerCallbacks(this);
      reflowView.load(reflowLoader);
    }
  }

  /**
   * Without a reflow view it only clears the task flag and refreshes the indicator. Otherwise it
   * stores the page and posts ReflowScrollTask, which gets a shared one-element retry counter.
   */
  public final void loadReflowPage(int page, boolean scrollTopToBottom) {
    if (reflowView == null) {
      reflowTaskActive = false;
      updatePageIndicator();
      return;
    }
    pendingReflowPage = clampAndStorePage(page);
    reflowTaskActive = true;

    int[] retryCount = {0};
    Runnable scrollWhenReady = new ReflowScrollTask(this, retryCount, page, scrollTopToBottom);
    reflowView.post(scrollWhenReady);
  }

  /**
   * Called by BookmarkDialog when the bookmark at this position is to be removed. The removal runs
   * in the view-model scope, with BookmarkFlashTask mode 2 as its follow-up.
   */
  @Override
  public final void onItemChosen(int position, String path) {
    BookmarkRepository repository = viewModel;

    BookmarkFlashTask flashTask = new BookmarkFlashTask(this , 2);
    BuildersKt.launch(ViewModelKt.getViewModelScope(repository), EmptyCoroutineContext.INSTANCE,
      CoroutineStart.DEFAULT, new RemovePageBookmark(repository, position, flashTask, path, null, 1));
  }

  /**
   * Called by BookmarkDialog to rename the bookmark. BookmarkRenameTask runs in the view-model
   * scope with BookmarkFlashTask mode 1.
   */
  @Override
  public final void onItemChanged(int position, String path, String name) {
    BookmarkRepository repository = viewModel;

    BookmarkFlashTask flashTask = new BookmarkFlashTask(this, 1);
    BuildersKt.launch(ViewModelKt.getViewModelScope(repository), EmptyCoroutineContext.INSTANCE,
      CoroutineStart.DEFAULT, new BookmarkRenameTask(repository, position, name, flashTask, path, null));
  }

  /**
   * Cancelling the dialog opens the bookmarks list for the document.
   */
  @Override
  public final void onItemCancelled(String path) {
    openContents(path, true);
  }

  public final void setPinnedNotification(boolean pinned) {
    MutableIntSet ids = pinnedNotificationIds;
    // Unpinning removes the id, so updatePinnedNotification then cancels the notification.
    if (!pinned) {
      Integer documentId = getDocumentId();
      if (documentId != null) {
        ids.remove(documentId);
      }
      updatePinnedNotification();
      return;
    }
    // On API 33 and up without notification permission, it only requests the permission and
    // returns without adding the id.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
        && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
      permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
      return;
    }
    Integer documentId = getDocumentId();
    if (documentId != null) {
      ids.add(documentId);
    }
    updatePinnedNotification();
  }

  public final void closeAndClearTask() {
    // Passes the first app task accepted by ViewerTaskFilter to OpenPdfListConsumer, then finishes
    // this activity.
    getSystemService(ActivityManager.class).getAppTasks().stream().filter(new ViewerTaskFilter()).findFirst()
      .ifPresent(new OpenPdfListConsumer(this));
    finish();
  }

  /**
   * Nothing happens if the mode is unchanged. The page is read before reflowMode flips, because
   * getCurrentPageIndex answers differently in each mode.
   */
  public final void setReflowMode(boolean enabled) {
    if (reflowMode == enabled) return;

    int pageToRestore = getCurrentPageIndex();

    dismissTextSelectionPopup();
    if (pdfView != null && pdfView.getHasSelection()) {
      pdfView.clearSelection();
    }
    collapseSearchView();
    clearTextSelection();
    reflowMode = enabled;
    // Entering reflow either starts a reflow load or scrolls a loaded one to the page. Leaving
    // reflow jumps pdfView without animation, clears the pending reflow page and redraws the
    // search highlights.
    if (enabled) {
        pendingReflowPage = clampAndStorePage(pageToRestore);
        if (!reflowLoaded) {
          startReflowLoad(pageToRestore);
        } else {
          loadReflowPage(pageToRestore, false);
        }
    } else {
      if (pdfView != null) {
        reflowTaskActive = false;
        pendingReflowPage = -1;
        pdfView.jumpTo(pageToRestore, false);
        refreshSearchHighlights();
      }
    }
    currentPageIndex = pageToRestore;
    updateViewVisibility();
    updatePageIndicator();
  }

  /**
   * Returns early while the count is 0, so no "1 / 0" label appears. Otherwise it caches count and
   * page and shows a one-based label: index 4 of 20 shows "5 / 20".
   */
  public final void updatePageIndicator() {
    int active_page_count = getActivePageCount();
    if (active_page_count <= 0) return;
    int current_page_index = clampPageIndex(getCurrentPageIndex(), active_page_count);
    pageCount = active_page_count;
    currentPageIndex = current_page_index;
    if (pageNumberText != null) {
      pageNumberText.setText((current_page_index + 1) + " / " + active_page_count);
    }
    // Also refreshes the pinned notification and the bookmark icon on each indicator update.
    updatePinnedNotification();
    updateBookmarkIcon();
  }

  /**
   * Lookups use one-based pages, like addBookmark. The floating button appears only while the
   * toolbar is hidden and a document path exists, fully opaque on a bookmarked page and at 0.3
   * alpha otherwise.
   */
  public final void updateBookmarkIcon() {
    if (pdfView == null || viewModel == null) return;
    int currentPage = getCurrentPageIndex() + 1;
    boolean isBookmarked = viewModel.cache.containsKey(currentPage);
    if (floatingBookmarkContainer != null) {
      if (getDocumentPath() != null && toolbar.getVisibility() != View.VISIBLE) {
        floatingBookmarkContainer.setVisibility(View.VISIBLE);
        float alpha = isBookmarked ? 1.0F : 0.3F;
        floatingBookmarkButton.setAlpha(alpha);
      } else {
        floatingBookmarkContainer.setVisibility(View.GONE);
      }
    }

    // The menu icon is tinted with the bookmark colour when the page is bookmarked, and white
    // otherwise.
    if (bookmarkMenuItem != null) {
      Drawable icon = bookmarkMenuItem.getIcon();
      if (icon != null) {
        if (isBookmarked) {
          icon.setColorFilter(getColor(R.color.bookmark_active_color), PorterDuff.Mode.SRC_IN);
        } else {
          icon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        }
      }
    }
  }

  public final void openContents(String path, boolean openBookmarks) {
    // When bookmarks are requested and the stored flag is false, the premium screen opens instead
    // of the list.
    if (openBookmarks) {
      SharedPreferences sp = getSharedPreferences("app_shared_preference", Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = sp.edit();
      boolean missingPurchase = sp.getBoolean("is_pro_user_key", false);
      if (!missingPurchase) {
        openPremiumLanding();
        return;
      }
    }
    FileUtils.logAnalyticsEvent("show_bookmarks");
    Intent intent = new Intent(this, ContentsActivity.class);
    intent.putExtra("com.pp.pdfviewer.CONTENTS_PDF_PATH_BOOKMARKS", openBookmarks);
    // The URI wins over the given path. The page sent is the zero-based current index, and the
    // result returns through onActivityResult as request 7.
    Uri uri = pdfUri;
    intent.putExtra("com.pp.pdfviewer.CONTENTS_PDF_PATH",
      uri != null ? uri.toString() : path);
    intent.putExtra("com.pp.pdfviewer.CONTENTS_PDF_PASSWORD", pdfPassword);
    intent.putExtra("com.pp.pdfviewer.PAGE_NUMBER",
      getCurrentPageIndex());
    startActivityForResult(intent, 7);
  }

  /**
   * The file path (set in loadPdf) comes first, then the URI string, else null.
   */
  public final String getDocumentPath() {
    return pdfFilePath != null ? pdfFilePath :
      pdfUri != null ? pdfUri.toString() : null;
  }

  public final String getDocumentName() {
    if (pdfUri != null) {
      String fileName = "";

      try {
        ContentResolver contentResolver = getContentResolver();
        // Reads the provider's display name from the first row. The cursor is closed in finally,
        // even if reading fails.
        Cursor cursor = contentResolver.query(pdfUri, null, null, null, null);

        if (cursor != null) {
          try {
            cursor.moveToFirst();
            int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            fileName = cursor.getString(index);
          } finally {
            cursor.close();
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      // An empty or missing name, or any lookup failure, gives "Unknown". Path sources use the
      // file name.
      return fileName != null && !fileName.isEmpty() ? fileName : "Unknown";
    } else if (pdfLocation != null) {
      return new File(pdfLocation).getName();
    }
    return "Unknown";
  }

  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event) {

    switch (keyCode) {

      // Volume up goes back a page, and it does nothing on the first page.
      case KeyEvent.KEYCODE_VOLUME_UP: {
        int previousPage = getCurrentPageIndex() - 1;
        if (previousPage > -1) {
          goToPage(previousPage);
        }
        // Both volume keys return true even at the ends, so they never change the volume while
        // this screen is focused.
        return true;
      }

      // Volume down moves forward only while the next index is below the active page count.
      case KeyEvent.KEYCODE_VOLUME_DOWN: {
        int nextPage = getCurrentPageIndex() + 1;
        if (nextPage < getActivePageCount()) {
          goToPage(nextPage);
        }
        return true;
      }

      default:
        return super.onKeyDown(keyCode, event);
    }
  }

  /**
   * BRIGHTNESS_OVERRIDE_NONE hands control back to the system setting. Either way, only this
   * window's brightness changes.
   */
  public final void applyScreenBrightness() {
    if (useSystemBrightness) {
      WindowManager.LayoutParams lp = getWindow().getAttributes();
      lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
      getWindow().setAttributes(lp);
    } else {
      // Converts the stored percentage, so 80 gives 0.8.
      float brightness = brightnessLevel / 100f;
      WindowManager.LayoutParams lp = getWindow().getAttributes();
      lp.screenBrightness = brightness;
      getWindow().setAttributes(lp);
    }
  }
}
