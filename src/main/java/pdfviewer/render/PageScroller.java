/*
 * Restores a saved scroll position after PageLoader.scrollToTarget posts it. It gives up for an
 * out-of-range page, or when the view has moved more than tolerance pixels from the saved scrollY.
 * Otherwise it scrolls to the page top plus the saved offset and runs the callback.
 */
package pdfviewer.render;

import android.widget.ScrollView;

import java.util.List;

import scroll.ScrollTarget;

public final class PageScroller implements Runnable {
  public final ScrollTarget target;
  public final List<PageHolder> pages;
  public final ScrollView scrollView;
  public final int tolerance;
  public final UpdateTask callback;

  public PageScroller(
      ScrollTarget target,
      List<PageHolder> pages,
      ScrollView scrollView,
      int tolerance,
      UpdateTask callback) {
    this.target = target;
    this.pages = pages;
    this.scrollView = scrollView;
    this.tolerance = tolerance;
    this.callback = callback;
  }

  @Override
  public final void run() {
    ScrollTarget target = this.target;
    if (target.page < 0 || target.page >= pages.size()) return;

    ScrollView scrollView = this.scrollView;
    // Only restore the position if the user has not scrolled away in the meantime.
    int diff = Math.abs(scrollView.getScrollY() - target.scrollY);
    if (diff > tolerance) return;

    PageHolder page = pages.get(target.page);
    int maxOffset = Math.max(0, page.pageHeight - 1);
    int pageTop = page.container.getTop();
    // The offset is capped at pageHeight - 1, so offset 900 with height 800 and top 2000 gives
    // 2799.
    scrollView.scrollTo(0, Math.max(0, Math.min(target.offset, maxOffset) + pageTop));

    callback.run();
  }
}
