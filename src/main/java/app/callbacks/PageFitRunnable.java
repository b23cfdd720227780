/*
 * Applies zoom limits and a zoom level to PDFViewerActivity's pdfView once the view has been laid
 * out at the size this task was built for. Until the view has a non-zero size equal to
 * expectedWidth by expectedHeight, it reposts itself on pdfRotatableContainer, giving up when a
 * shared counter reaches its limit. It ends silently when the activity's rotation or load
 * generation no longer matches. When pageRotation is a multiple of 180 it reinstates the saved
 * min, mid and max zoom; otherwise it derives the limits from the current page's size. A completed
 * fit ends with refreshSearchHighlights().
 */
package app.callbacks;

import android.graphics.PointF;

import com.github.barteksc.pdfviewer.PDFView;
import com.pp.pdfviewer.PDFViewerActivity;

import geometry.PageSize;
import pdfviewer.render.PdfCore;

public final class PageFitRunnable implements Runnable {

    /**
     * This is a one-element array, so the count survives reposts of this same instance. Element 0
     * is read and then incremented on every failed size check.
     */
    public final int[] retryCounter;
    public final PDFViewerActivity activity;
    public final int expectedRotation;
    public final int expectedLoadGeneration;
    public final int expectedWidth;
    public final int expectedHeight;
    /**
     * Read below as the reset flag. When true, the zoom is re-centred even if it is already within
     * the limits.
     */
    public final boolean verticalScroll;
    /**
     * Together with containerHeight, this is used only to place the zoom centre point.
     */
    public final int containerWidth;
    public final int containerHeight;

    public PageFitRunnable(PDFViewerActivity activity, int expectedRotation, int expectedLoadGeneration, int[] retryCounter, int expectedWidth, int expectedHeight, boolean verticalScroll, int containerWidth, int containerHeight) {
        this.activity = activity;
        this.expectedRotation = expectedRotation;
        this.expectedLoadGeneration = expectedLoadGeneration;
        this.retryCounter = retryCounter;
        this.expectedWidth = expectedWidth;
        this.expectedHeight = expectedHeight;
        this.verticalScroll = verticalScroll;
        this.containerWidth = containerWidth;
        this.containerHeight = containerHeight;
    }

    @Override
    public final void run() {
        PDFViewerActivity viewerActivity = this.activity;
        PDFView pdfView = viewerActivity.pdfView;
        // expectedRotation must equal pageRotation and expectedLoadGeneration must equal
        // loadGeneration. Otherwise this run belongs to an older rotation or load and ends without
        // retrying. It also ends if there is no view, the document is not loading, or it has no
        // pages.
        if (pdfView != null &&
                viewerActivity.pageRotation == this.expectedRotation &&
                this.expectedLoadGeneration == viewerActivity.loadGeneration &&
                viewerActivity.pdfLoading &&
                pdfView.getPageCount() != 0) {

            int currentWidth = viewerActivity.pdfView.getWidth();
            int[] counterArray = this.retryCounter;
            if (currentWidth > 0 && viewerActivity.pdfView.getHeight() > 0) {
                if (viewerActivity.pdfView.getWidth() == this.expectedWidth &&
                        viewerActivity.pdfView.getHeight() == this.expectedHeight) {

                    boolean zoomSaved = viewerActivity.zoomSaved;
                    if (!zoomSaved) {
                        // If zoomSaved is still false after this call, the saved-limit branch
                        // below does nothing and the task ends without retrying or refreshing
                        // highlights.
                        viewerActivity.saveZoomLimits();
                    }

                    // Examples: a rotation of 90 gives 90 and takes the page-size branch, while
                    // 180 gives 0 and takes the saved-limit branch.
                    int rotation = viewerActivity.pageRotation % 180;
                    boolean isHorizontal = rotation == 0;
                    int centerSourceHeight = this.containerHeight;
                    int centerSourceWidth = this.containerWidth;
                    boolean resetZoom = this.verticalScroll;

                    if (isHorizontal) {
                        zoomSaved = viewerActivity.zoomSaved;
                        if (zoomSaved) {
                            float initialZoom = viewerActivity.savedMinZoom;
                            viewerActivity.pdfView.setMinZoom(initialZoom);

                            initialZoom = viewerActivity.savedMidZoom;
                            viewerActivity.pdfView.setMidZoom(initialZoom);

                            initialZoom = viewerActivity.savedMaxZoom;
                            viewerActivity.pdfView.setMaxZoom(initialZoom);

                            float currentZoom = viewerActivity.pdfView.getZoom();
                            float maxZoom = viewerActivity.pdfView.getMaxZoom();
                            float minZoom = viewerActivity.pdfView.getMinZoom();

                            float boundedZoom = Math.min(maxZoom, currentZoom);
                            // This clamps the current zoom into the limits. With a minimum of 1, a
                            // maximum of 3 and a current zoom of 4, the target is 3 and the delta
                            // is 1, so it zooms. With a current zoom of 2 the delta is 0, so it
                            // zooms only if resetZoom is set.
                            float targetZoom = Math.max(minZoom, boundedZoom);

                            float zoomDelta = Math.abs(targetZoom - currentZoom);
                            if (zoomDelta > 0.001F || resetZoom) {
                                // The centre is half of the container size given at construction,
                                // not half of the pdfView's own size.
                                float centerX = centerSourceWidth / 2.0F;
                                float centerY = centerSourceHeight / 2.0F;
                                PointF centerPoint = new PointF(centerX, centerY);

                                viewerActivity.pdfView.zoomCenteredTo(targetZoom, centerPoint);
                                viewerActivity.pdfView.applyZoom();
                            }

                            viewerActivity.refreshSearchHighlights();
                            return;
                        }
                    } else {
                        float width = viewerActivity.pdfView.getWidth();
                        float height = viewerActivity.pdfView.getHeight();
                        PDFView pdfViewField = viewerActivity.pdfView;
                        int currentPage = pdfViewField.getCurrentPage();
                        PdfCore pdfDoc = pdfViewField.pdfFile;

                        PageSize pageDimension;
                        // A null pdfFile gives a 0 by 0 size, which the dimension check below
                        // rejects. Then the task ends without a fit or a retry, as it does when
                        // getPageSize returns null.
                        if (pdfDoc == null) {
                            pageDimension = new PageSize(0.0F, 0.0F);
                        } else {
                            pageDimension = pdfDoc.getPageSize(currentPage);
                        }

                        if (pageDimension != null) {
                            float pageHeight = pageDimension.height;
                            float pageWidth = pageDimension.width;

                            boolean invalidDimension;
                            if (width <= 0.0F || height <= 0.0F || pageWidth <= 0.0F || pageHeight <= 0.0F) {
                                invalidDimension = true;
                            } else {
                                invalidDimension = false;
                            }

                            if (!invalidDimension) {
                                // Example: a 1080 by 1920 view and a 612 by 792 page give about
                                // 1.765 and 2.424. min is 1.765, mid is max(2.424, 3.088) = 3.088,
                                // and max is max(7.273, 3.265) = 7.273.
                                float zoomWidth = width / pageWidth;
                                float zoomHeight = height / pageHeight;

                                float minZoom = Math.min(zoomWidth, zoomHeight);
                                float maxZoom = Math.max(zoomWidth, zoomHeight);
                                viewerActivity.pdfView.setMinZoom(minZoom);

                                float largeMidBoost = minZoom * 1.75F;
                                float midLimit = Math.max(maxZoom, largeMidBoost);
                                viewerActivity.pdfView.setMidZoom(midLimit);

                                float maxIncrease = minZoom + 1.5F;
                                float zoomedMax = maxZoom * 3.0F;
                                float maxLimit = Math.max(zoomedMax, maxIncrease);
                                viewerActivity.pdfView.setMaxZoom(maxLimit);

                                // A reset zooms to the larger of the two fit ratios, centred on
                                // half of containerWidth by half of containerHeight.
                                if (resetZoom) {
                                    float centerX = centerSourceWidth / 2.0F;
                                    float centerY = centerSourceHeight / 2.0F;
                                    PointF centerPoint = new PointF(centerX, centerY);

                                    viewerActivity.pdfView.zoomCenteredTo(maxZoom, centerPoint);
                                    viewerActivity.pdfView.applyZoom();
                                } else {
                                    float currentZoom = viewerActivity.pdfView.getZoom();
                                    // Without a reset, the zoom is only pulled back inside the
                                    // limits, with a 0.001 tolerance, by writing zoom and calling
                                    // applyZoom().
                                    if (currentZoom < minZoom - 0.001F) {
                                        PDFView zoomedView = viewerActivity.pdfView;
                                        zoomedView.zoom = minZoom;
                                        zoomedView.applyZoom();
                                    } else if (currentZoom > viewerActivity.pdfView.getMaxZoom() + 0.001F) {
                                        PDFView zoomedView = viewerActivity.pdfView;
                                        zoomedView.zoom = zoomedView.getMaxZoom();
                                        viewerActivity.pdfView.applyZoom();
                                    }
                                }
                                viewerActivity.refreshSearchHighlights();
                                return;
                            }
                        }
                    }
                } else {
                    // attempts is the value before the increment. With a counter starting at 0,
                    // ten reposts happen, and the eleventh failed check returns without posting.
                    int attempts = counterArray[0];
                    counterArray[0] = attempts + 1;
                    if (attempts >= 10) {
                        return;
                    }

                    // This queues the same instance on the container's message queue, so it runs
                    // again later with the shared counter.
                    viewerActivity.pdfRotatableContainer.post(this);
                }
            } else {
                // This is reached while the view still has a zero width or height, so it is not
                // yet laid out.
                int attempts = counterArray[0];
                counterArray[0] = attempts + 1;
                if (attempts >= 10) {
                    return;
                }

                viewerActivity.pdfRotatableContainer.post(this);
            }
        }
    }
}
