/*
 * Drives page loading for a ScrollView of page containers. scheduleUpdate finds the pages that
 * intersect the viewport and cancels loads more than one page outside them. It then reposts
 * updateTask at once while a visible page has neither memory info nor a load in flight, or after
 * 80 ms otherwise. loadPage rebuilds a page's views and submits a ReflowPageTask to the renderer's
 * executor, and trimCache recycles loaded pages to meet the memory limit. The visible range and
 * the paused and currentPage flags are volatile state shared by these methods.
 */
package pdfviewer.render;

import android.os.CancellationSignal;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;

import callbacks.PageCallback;
import memory.PageMemoryInfo;
import pagecache.SizeLimitedCache;
import scroll.ScrollTarget;

public final class PageLoader {
  public final Handler handler;
  /**
   * One cache instance is shared by every ReflowPageTask that loadPage submits.
   */
  public final SizeLimitedCache pageCache = new SizeLimitedCache(16);
  public final ScrollView scrollView;
  public final LinearLayout container;
  public final List<PageHolder> pages;
  public final PageRenderer renderer;
  public final RenderSettings settings;
  public CacheSettings cacheSettings;

  /**
   * These are volatile so writes are seen across threads. computeVisibleRange keeps 0 <=
   * firstVisiblePage <= lastVisiblePage.
   */
  public volatile int firstVisiblePage;
  public volatile int lastVisiblePage;
  public volatile boolean paused;
  public volatile int currentPage;
  /**
   * This is the single instance that scheduleUpdate posts and removes, so at most one of its
   * postings is pending.
   */
  public final UpdateTask updateTask = new UpdateTask(this, 1);

  public PageLoader(
      Handler handler,
      ScrollView scrollView,
      LinearLayout container,
      ArrayList<PageHolder> pages,
      PageRenderer renderer,
      RenderSettings settings,
      CacheSettings cacheSettings) {
    this.handler = handler;
    this.scrollView = scrollView;
    this.container = container;
    this.pages = pages;
    this.renderer = renderer;
    this.settings = settings;
    this.cacheSettings = cacheSettings;
  }

  public final void scrollToTarget(ScrollTarget target) {
    ScrollView scrollView = this.scrollView;

    // Eight density-independent pixels in screen pixels, so density 2.0 gives 16. PageScroller
    // uses this as its tolerance.
    int scrollThreshold = Math.round(8.0F * scrollView.getResources().getDisplayMetrics().density);
    UpdateTask callback = new UpdateTask(this, 0);

    if (target == null) return;

    PageScroller scroller = new PageScroller(target, pages, scrollView, scrollThreshold, callback);
    container.post(scroller);
  }

  public final void scheduleUpdate() {
    // While paused nothing is reposted, so polling stops until scheduleUpdate is called again.
    if (paused) return;

    computeVisibleRange();

    // Cancel loads of pages more than one page away from the visible range.
    for (PageHolder page : pages) {
      if (page.loading) {
        int index = page.index;

        // Example: with visible pages 3 to 5, loads of pages 2 to 6 continue and loads of page 1
        // or 7 are cancelled.
        if (index < firstVisiblePage - 1 || index > lastVisiblePage + 1)
          page.cancel();
      }
    }

    handler.removeCallbacks(updateTask);

    // Run again at once while a visible page still needs loading, otherwise poll later.
    for (int i = firstVisiblePage; i <= lastVisiblePage && i < pages.size(); i++) {
      if (i >= 0) {
        if (pages.get(i).memoryInfo == null
            && !pages.get(i).loading) {
          handler.post(updateTask);
          return;
        }
      }
    }

    handler.postDelayed(updateTask, 80L);
  }

  public final void computeVisibleRange() {
    if (pages.isEmpty()) {
      firstVisiblePage = 0;
      lastVisiblePage = 0;
      return;
    }

    int viewTop = scrollView.getScrollY();
    // The window is at least one pixel tall, so a view with height 0 still has a range to
    // intersect.
    int viewBottom = viewTop + Math.max(1, scrollView.getHeight());

    int minVisible = -1;
    int maxVisible = -1;

    for (int i = 0; i < pages.size(); i++) {
      PageHolder holder = pages.get(i);
      int pageTop = holder.container.getTop();
      int pageBottom = holder.container.getBottom();

      // Edges are inclusive: with viewTop 1000 and viewBottom 1800, a page whose top is exactly
      // 1800 counts as visible.
      boolean inView = pageBottom >= viewTop && pageTop <= viewBottom;
      if (inView) {
        if (minVisible < 0) {
          minVisible = i;
        }
        maxVisible = i;
      }
    }

    // If no page intersects, the range falls back to page 0.
    if (minVisible < 0) {
      minVisible = 0;
      maxVisible = 0;
    }
    firstVisiblePage = Math.max(0, minVisible);
    lastVisiblePage = Math.max(firstVisiblePage, maxVisible);
  }

  public final long getMemoryUsage() {
    long totalSize = 0;
    for (PageHolder page : this.pages) {
      PageMemoryInfo memoryInfo = page.memoryInfo;
      if (memoryInfo == null) continue;
      totalSize += memoryInfo.size;
    }
    return totalSize;
  }

  /**
   * Recycles loaded pages outside the given range, then recycles the loaded pages farthest from
   * the visible center until the memory usage fits the limit.
   */
  public final void trimCache(int oldFirstVisiblePage, int oldLastVisiblePage) {
    for (int i = 0; i < pages.size(); i++) {
      PageHolder page = pages.get(i);
      if (page.memoryInfo == null) continue;

      if (i < oldFirstVisiblePage || i > oldLastVisiblePage) {
        page.recycle();
      }
    }

    // Integer division rounds down, so visible pages 3 to 6 give center 4.
    int visibleCenterIndex = (firstVisiblePage + lastVisiblePage) / 2;
    while (getMemoryUsage() > cacheSettings.memoryLimit) {
      PageHolder farthestPage = null;
      int maxDistance = -1;

      for (PageHolder page : pages) {
        if (page.memoryInfo == null) continue;
        if (page.index < firstVisiblePage
            || page.index > lastVisiblePage) {
          int distance = Math.abs(page.index - visibleCenterIndex);
          // The strict comparison keeps the first of equally distant pages, so with center 4, page
          // 2 is recycled before page 6.
          if (distance > maxDistance) {
            maxDistance = distance;
            farthestPage = page;
          }
        }
      }

      // The loop stops once no loaded page lies outside the visible range, even if usage still
      // exceeds the limit.
      if (farthestPage != null) farthestPage.recycle();
      else break;
    }
  }

  public final boolean isCurrentPage(int pageIndex) {
    return !paused && pageIndex == currentPage;
  }

  public final void loadPage(int pageIndex) {
    if (pageIndex < 0 || pageIndex >= pages.size()) return;

    PageHolder page = pages.get(pageIndex);
    // Pages that already hold memory info or have a load in flight are left alone.
    if (page.memoryInfo != null) return;
    if (page.loading) return;

    // The page is marked before submitting, so scheduleUpdate and later loadPage calls do not
    // submit it twice.
    page.loading = true;
    page.rendered = false;

    ViewGroup pageCont = page.container;
    // Earlier children are detached first, so adding the same content and footer views back to
    // this container does not fail.
    pageCont.removeAllViews();

    View pageContent = page.content;
    // The footer below sits at the top, at full width and footerHeight tall.
    FrameLayout.LayoutParams cLp =
        new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    pageCont.addView(pageContent, cLp);

    View footer = page.footer;
    if (footer != null) {
      FrameLayout.LayoutParams fLp =
          new FrameLayout.LayoutParams(
              FrameLayout.LayoutParams.MATCH_PARENT, page.footerHeight, Gravity.TOP);
      pageCont.addView(footer, fLp);
    }

    // The callback captures currentPage as it is when the load is submitted.
    PageCallback callback = new PageCallback(this, currentPage, 11);

    PageRenderer renderer = this.renderer;
    CacheSettings cacheSettings = this.cacheSettings;

    boolean invertColors = settings.invertColors;
    SizeLimitedCache cache = pageCache;

    CancellationSignal cancelSignal = new CancellationSignal();
    // The same signal serves both the submitted and the rejected path, and it is stored in
    // pendingSignal whichever one runs.
    try {
      renderer.executor.execute(
          new ReflowPageTask(
              renderer, pageIndex, cacheSettings, invertColors, cache, callback, cancelSignal));
    } catch (RejectedExecutionException e) {
      // The executor refused the task: report the page as cancelled.
      cancelSignal.cancel();
      renderer.onRenderRejected(pageIndex, cancelSignal, callback);
    }
    page.pendingSignal = cancelSignal;
  }
}
