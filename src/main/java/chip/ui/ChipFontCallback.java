/*
 * Reacts to font events in one of two modes chosen by kind. With kind 0 the target is a Chip, and
 * a loaded typeface resets its text and requests layout and redraw. With any other kind the target
 * is a FontHolder, which is marked invalidated and whose referenced drawable, if still present, is
 * rebuilt through A() and redrawn.
 */
package chip.ui;

import android.graphics.Typeface;

import com.google.android.material.chip.Chip;

import chip.ui.d_2;
import ui.state.BaseDrawable;
import ui.state.FontHolder;

public final class ChipFontCallback extends a.a_2 {
    /**
     * 0 means the target is a Chip; any other value means a FontHolder.
     */
    public final int kind;
    public final Object target;

    public ChipFontCallback(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    private final void onIndexChanged(int i) {
    }

    @Override // a.a_2
    public final void p(int i) {
        int i10 = this.kind;
        Object obj = this.target;
        switch (i10) {
            case 0:
                // Kind 0 ignores this event.
                return;
            default:
                FontHolder fontHolder = (FontHolder) obj;
                fontHolder.invalidated = true;
                // The drawable may already be gone, in which case only the invalidated flag is
                // set.
                BaseDrawable baseDrawable = (BaseDrawable) fontHolder.baseDrawableRef.get();
                if (baseDrawable != null) {
                    d_2 chipDrawable = (d_2) baseDrawable;
                    chipDrawable.A();
                    chipDrawable.invalidateSelf();
                    return;
                }
                return;
        }
    }

    @Override // a.a_2
    public final void q(Typeface typeface, boolean z) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                Chip chip = (Chip) obj;
                d_2 chipDrawable = chip.E;
                // The text is set again so the chip measures it with the new font: chip.E's o0
                // when m1 is set, otherwise the chip's own current text.
                chip.setText(chipDrawable.m1 ? chipDrawable.o0 : chip.getText());
                chip.requestLayout();
                chip.invalidate();
                return;
            default:
                // In FontHolder mode a true flag ends the call with no change at all, not even to
                // invalidated.
                if (z) {
                    return;
                }
                FontHolder fontHolder = (FontHolder) obj;
                fontHolder.invalidated = true;
                BaseDrawable baseDrawable = (BaseDrawable) fontHolder.baseDrawableRef.get();
                if (baseDrawable != null) {
                    d_2 chipDrawable2 = (d_2) baseDrawable;
                    chipDrawable2.A();
                    chipDrawable2.invalidateSelf();
                    return;
                }
                return;
        }
    }
}
