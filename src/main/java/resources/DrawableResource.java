package resources;

import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;

/**
 * Resource around a decoded animated image; kind 2, the only kind, as PdfTaskHelper
 * .decodeAnimatedImage builds it. The size counts two ARGB_8888 frames of the intrinsic size.
 */
public final class DrawableResource implements Resource<Drawable> {
    public final int kind;
    public final AnimatedImageDrawable drawable;

    public DrawableResource(int kind, AnimatedImageDrawable drawable) {
        this.kind = kind;
        this.drawable = drawable;
    }

    @Override
    public Class<Drawable> getResourceClass() {
        return Drawable.class;
    }

    @Override
    public Drawable get() {
        return this.drawable;
    }

    @Override
    public int getSize() {
        return this.drawable.getIntrinsicWidth() * this.drawable.getIntrinsicHeight() * 4 * 2;
    }

    @Override
    public void recycle() {
        this.drawable.stop();
        this.drawable.clearAnimationCallbacks();
    }
}
