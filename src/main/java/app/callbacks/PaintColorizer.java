/*
 * Sets the color of the Paint passed to accept to one of three fixed ARGB values: kind 0 and kind
 * 1 each have their own value, and any other kind shares a third. The paint is changed in place,
 * and nothing is returned.
 */
package app.callbacks;

import android.graphics.Paint;

import function.ValueConsumer;

public final class PaintColorizer implements ValueConsumer {
    public final int kind;

    public PaintColorizer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object target) {
        int kind = this.kind;
        Paint paint = (Paint) target;
        switch (kind) {
            case 0:
                {
                    paint.setColor(-16121);
                    return;
                }
            case 1:
                {
                    paint.setColor(-16738680);
                    return;
                }
            default:
                {
                    paint.setColor(570490624);
                    return;
                }
        }
    }
}
