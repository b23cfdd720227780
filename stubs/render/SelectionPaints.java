// Stand-in for the PDF view fork's selection style: the handle drawables and sizes of a
// PDocSelection, and stylers the app can give for its extra and overlay paints.
package render;

import android.graphics.drawable.Drawable;

import com.github.barteksc.pdfviewer.PDocSelection;

import function.ValueConsumer;

public class SelectionPaints {

    public final PDocSelection selectionView;
    public Drawable startHandle;
    public Drawable endHandle;
    public float handleWidth;
    public float handleHeight;
    public ValueConsumer extraPaintStyler;
    public ValueConsumer overlayPaintStyler;

    public SelectionPaints(PDocSelection selectionView) {
        this.selectionView = selectionView;
    }
}
