/*
 * Renders page regions into bitmaps on the thread of the Looper it is built with. sendRenderTask
 * packs its arguments into a RenderRequest message. handleMessage runs renderPage and then either
 * posts the RenderResult to the PDFView or recycles the bitmap. A PdfException is posted to the
 * PDFView instead, and a null result is dropped.
 */
package pdfviewer.render;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.github.barteksc.pdfviewer.PDFView;

import dispatch.ActionRunnable;
import errors.PdfException;
import model.RenderResult;

/** Renders parts of pages on the render thread and posts them to the PDFView. */
public final class RenderingHandler extends Handler {

  private static final String TAG = "RenderingHandler";

  /**
   * These scratch objects are reused by every renderPage call. They and pdfView must be assigned
   * before the first message is handled.
   */
  public RectF clipBounds;

  public Rect renderBounds;

  public Matrix matrix;

  public boolean postResults;

  public PDFView pdfView;

  public RenderingHandler(Looper looper) {
    super(looper);
  }

  public final void sendRenderTask(
      int page, float width, float height, RectF bounds, boolean thumbnail, int cacheOrder,
      boolean annotated) {
    RenderRequest renderTask = new RenderRequest();
    renderTask.page = page;
    renderTask.width = width;
    renderTask.height = height;
    renderTask.bounds = bounds;
    renderTask.thumbnail = thumbnail;
    renderTask.cacheOrder = cacheOrder;
    renderTask.annotated = annotated;
    // handleMessage never checks the code 1, so every message sent to this handler must carry a
    // RenderRequest.
    Message msg = this.obtainMessage(1, renderTask);
    this.sendMessage(msg);
  }

  public final RenderResult renderPage(RenderRequest task) throws PdfException {

    Rect bounds = this.renderBounds;
    PDFView pdfView = this.pdfView;

    int pageIndex = task.page;

    PdfCore pdfFile = pdfView.pdfFile;
    pdfFile.openPage(pageIndex);
    int pageWidth = Math.round(task.width);
    int pageHeight = Math.round(task.height);

    // Sizes are rounded first, so a width of 0.4 gives 0 and no bitmap is made.
    if (pageWidth == 0 || pageHeight == 0) return null;

    int page = pdfFile.getDocumentPage(pageIndex);
    if (!pdfFile.openedPages.get(page, false)) return null;

    Bitmap bitmap;
    try {
      // An invalid size throws IllegalArgumentException, which is logged and turned into a null
      // result.
      bitmap = Bitmap.createBitmap(pageWidth, pageHeight, Bitmap.Config.RGB_565);
    } catch (IllegalArgumentException e) {
      Log.e(TAG, "Cannot create bitmap", e);
      return null;
    }

    // Map the relative page bounds onto the bitmap to get the region to render.
    RectF viewBounds = task.bounds;
    Matrix matrix = this.matrix;
    matrix.reset();
    // Example: a 200x100 bitmap with bounds left 0.5, top 0, width 0.5, height 0.5 translates by
    // -100,0 and scales by 2. The page rect then maps to -200,0,200,200, which is the page drawn
    // at 400x200 with its top-right quarter filling the bitmap.
    matrix.postTranslate(-viewBounds.left * pageWidth, -viewBounds.top * pageHeight);
    matrix.postScale(1.0F / viewBounds.width(), 1.0F / viewBounds.height());

    RectF clipBounds = this.clipBounds;
    clipBounds.set(0.0F, 0.0F, pageWidth, pageHeight);
    matrix.mapRect(clipBounds);
    // The rounded rectangle gives where and how large the whole page is drawn so that the
    // requested region fills the bitmap.
    clipBounds.round(bounds);

    boolean annotated = task.annotated;
    int nativePage = pdfFile.getDocumentPage(pageIndex);
    pdfFile.pdfium.renderPageBitmap(pdfFile.document, bitmap, nativePage, bounds.left,
        bounds.top, bounds.width(), bounds.height(), annotated);

    return new RenderResult(task.page, bitmap, task.bounds, task.thumbnail, task.cacheOrder);
  }

  @Override
  public final void handleMessage(Message msg) {
    PDFView pdfView = this.pdfView;
    RenderRequest task = (RenderRequest) msg.obj;
    try {

      RenderResult renderResult = renderPage(task);
      if (renderResult == null) return;

      Bitmap bitmap = renderResult.bitmap;

      if (!this.postResults) {
        bitmap.recycle();
      } else {
        pdfView.post(new ActionRunnable(19, this, renderResult));
      }
    } catch (PdfException e) {
      pdfView.post(new ActionRunnable(20, this, e));
    }
  }
}
