/*
 * Switches one scroll-lock axis on the viewer's pdfView on or off and updates the shared lock
 * button's icon and background to match. Both drawables are picked from the flag's value before
 * the flip. So an unlocked axis gets the locked icon and the active background in the same click
 * that locks it, and a locked axis returns to the plain ones.
 */
package app.callbacks;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import com.pp.pdfviewer.PDFViewerActivity;
import com.pp.pdfviewer.R;

/**
 * One button toggles either pdfView.lockToVertical or pdfView.lockToHorizontal. Which one is fixed by
 * the flag given at construction.
 */
public final class ScrollLockClickListener implements View.OnClickListener {
    public final PDFViewerActivity activity;
    public final boolean vertical;

    public ScrollLockClickListener(PDFViewerActivity activity, boolean vertical) {
        this.activity = activity;
        this.vertical = vertical;
    }

    @Override
    public final void onClick(View view) {
        PDFViewerActivity activity = this.activity;
        boolean vertical = this.vertical;
        // The active background marks a locked axis, and the plain one marks an unlocked axis.
        int activeBackground = R.drawable.scroll_lock_background_active;
        if (vertical) {
            ImageView imageView = activity.lockScrollButton;
            Resources resources = activity.getResources();
            int iconRes = R.drawable.unlocked_vertical_scroll;
            // While the axis is unlocked, the button shows the locked icon for the state this
            // click is about to set.
            if (!activity.pdfView.lockToVertical) {
                iconRes = R.drawable.locked_vertical_scroll;
            }
            imageView.setImageDrawable(resources.getDrawable(iconRes, activity.getTheme()));
            activity.lockScrollButton.setBackground(activity.getResources().getDrawable(!activity.pdfView.lockToVertical ? activeBackground : R.drawable.scroll_lock_background, activity.getTheme()));
            // The flag is flipped last because both drawables above depend on its old value.
            // Flipping it first would show the opposite state.
            activity.pdfView.lockToVertical = !activity.pdfView.lockToVertical;
        } else {
            // This branch sets the background before the icon, the reverse of the vertical branch,
            // with the same result.
            View buttonView = activity.lockScrollButton;
            Resources backgroundResources = activity.getResources();
            int backgroundRes = R.drawable.scroll_lock_background;
            if (!activity.pdfView.lockToHorizontal) {
                backgroundRes = activeBackground;
            }
            buttonView.setBackground(backgroundResources.getDrawable(backgroundRes, activity.getTheme()));
            ImageView imageView = activity.lockScrollButton;
            Resources iconResources = activity.getResources();
            int iconRes = R.drawable.unlocked_horizontal_scroll;
            if (!activity.pdfView.lockToHorizontal) {
                iconRes = R.drawable.locked_horizontal_scroll;
            }
            imageView.setImageDrawable(iconResources.getDrawable(iconRes, activity.getTheme()));
            activity.pdfView.lockToHorizontal = !activity.pdfView.lockToHorizontal;
        }
    }
}
