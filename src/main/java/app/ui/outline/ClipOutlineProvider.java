/*
 * Supplies a view's outline from one of three sources, chosen by type: a rounded rectangle, a
 * path, or a chip's outline drawable, each cast from target.
 */
package app.ui.outline;

import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

import chip.ui.ChipOutlineDrawable;

import com.google.android.material.chip.Chip;

public final class ClipOutlineProvider extends ViewOutlineProvider {
    // Selects which kind of target supplies the outline.
    public final int type;
    public final Object target;

    public ClipOutlineProvider(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        switch (this.type) {
            case 0: {
                OutlineRoundRect roundRect = (OutlineRoundRect) this.target;
                // With no shape or empty bounds, the outline is left unchanged.
                if (roundRect.shape == null || roundRect.bounds.isEmpty()) return;
                RectF rectF = roundRect.bounds;
                // The cast truncates the float bounds to ints, so a left edge of 10.7 becomes 10.
                outline.setRoundRect((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom, roundRect.cornerRadius);
                return;
            }
            case 1: {
                Path path = ((OutlinePath) this.target).path;
                // An empty path is skipped rather than set.
                if (!path.isEmpty()) {
                    outline.setPath(path);
                }
                return;
            }
            default: {
                ChipOutlineDrawable drawable = ((Chip) this.target).E;
                if (drawable != null) {
                    drawable.getOutline(outline);
                    return;
                }
                // With no drawable, the outline is made fully transparent.
                outline.setAlpha(0.0f);
                return;
            }
        }
    }
}
