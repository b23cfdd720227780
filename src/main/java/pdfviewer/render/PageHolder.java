package pdfviewer.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.CancellationSignal;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beldatia.android.pdfium.util.Size;

import memory.PageMemoryInfo;
import scaling.ScaledPage;

/**
 * One page row of the reflow view: its container shows the page label, the progress bar while the
 * page loads (content), or the page image; footer is the divider on top of the row.
 */
public final class PageHolder {

    public final Context context;
    public final int index;
    public final int pageIndex;
    public final Size size;
    public final FrameLayout container;
    public final TextView textView;
    public final View content;
    public final LinearLayout.LayoutParams layoutParams;
    public final View footer;
    public final int footerHeight;
    public final int pageHeight;

    public boolean loading;
    public boolean rendered;
    public boolean failed;
    public Bitmap bitmap;
    public PageMemoryInfo memoryInfo;
    /** Signal of the request in flight; only its result may update the row. */
    public CancellationSignal pendingSignal;
    private ScaledPage page;

    public PageHolder(Context context, int index, Size size, FrameLayout container, TextView textView,
                      ProgressBar progressBar, LinearLayout.LayoutParams layoutParams, View footer,
                      int footerHeight, int pageHeight) {
        this.context = context;
        this.index = index;
        this.pageIndex = index;
        this.size = size;
        this.container = container;
        this.textView = textView;
        this.content = progressBar;
        this.layoutParams = layoutParams;
        this.footer = footer;
        this.footerHeight = footerHeight;
        this.pageHeight = pageHeight;
    }

    /** Row height before the page is shown: the page fitted to the reflow width. */
    public static int computeHeight(Size size, CacheSettings settings) {
        if (size.width <= 0) return settings.baseWidth;
        return Math.max(1, Math.round((float) settings.baseWidth * size.height / size.width));
    }

    public static String pageLabel(int pageIndex) {
        return "Page " + (pageIndex + 1);
    }

    /** Shows the label (or a failure text) in the row. */
    public void bindLabel(TextView label) {
        container.removeAllViews();
        addFooter();
        container.addView(label, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Shows a page image in the row, which takes the image's height. */
    public void showPage(ScaledPage scaledPage) {
        release();
        page = scaledPage;
        bitmap = scaledPage.bitmap;
        memoryInfo = new PageMemoryInfo(scaledPage.size());
        rendered = true;
        container.removeAllViews();
        addFooter();
        ImageView image = new ImageView(context);
        image.setImageBitmap(bitmap);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight(),
                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        container.addView(image, params);
        layoutParams.height = bitmap.getHeight() + footerHeight;
        container.setLayoutParams(layoutParams);
    }

    /** Stops the request in flight; the row shows its label again. */
    public void cancel() {
        if (pendingSignal != null) pendingSignal.cancel();
        pendingSignal = null;
        loading = false;
        if (bitmap == null) bindLabel(textView);
    }

    /** Drops the page image; the row shows its label again. */
    public void recycle() {
        release();
        rendered = false;
        textView.setText(pageLabel(pageIndex));
        bindLabel(textView);
    }

    private void release() {
        if (page != null) page.release();
        page = null;
        bitmap = null;
        memoryInfo = null;
    }

    private void addFooter() {
        if (footer != null) {
            container.addView(footer, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, footerHeight, Gravity.TOP));
        }
    }
}
