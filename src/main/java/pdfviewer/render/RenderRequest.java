package pdfviewer.render;

import android.graphics.RectF;

/** A request to render a region of a page at a size. */
public final class RenderRequest {
  public int page;
  public float width;
  public float height;
  /**
   * Region as fractions of the page size, scaled by width and height when rendering.
   */
  public RectF bounds;
  public boolean thumbnail;
  public int cacheOrder;
  public boolean annotated;
}
