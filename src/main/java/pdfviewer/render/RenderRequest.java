package pdfviewer.render;

import android.graphics.RectF;

/** 渲染请求 */
public final class RenderRequest {
  public int page;
  public float width;
  public float height;
  /**
   * Region as fractions of the page size, scaled by width and height when rendering.
   */
  public RectF bounds;
  public boolean flipped;
  public int rotation;
  public boolean annotated;
}
