/*
 * Kotlin no-argument callback whose work depends on mode. Mode 0 refreshes the bookmark icon, then
 * overlays a large tinted bookmark glyph at the centre of the content root and plays a pop-in
 * followed, after a pause, by a shrink-and-fade. It then clears the text selection popup, the PDF
 * view's selection and the activity's selectedText. Every other mode only refreshes the bookmark
 * icon, and each branch returns Unit.INSTANCE, the value a Kotlin Function0 returning Unit must
 * give back.
 */
package app.callbacks;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.github.barteksc.pdfviewer.PDFView;
import com.pp.pdfviewer.PDFViewerActivity;
import com.pp.pdfviewer.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BookmarkFlashTask implements Function0 {

    public final PDFViewerActivity activity;

    /**
     * Selects the branch in invoke; only 0 has its own behaviour, and any other value falls to the
     * plain icon refresh.
     */
    public final int mode;

    public BookmarkFlashTask(PDFViewerActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                PDFViewerActivity activity = this.activity;
                // The toolbar icon is refreshed first here as in every mode; the flash below is an
                // extra overlay, not the icon itself.
                activity.updateBookmarkIcon();

                // View Animation
                ImageView bookmarkIcon = new ImageView(activity);
                bookmarkIcon.setImageResource(R.drawable.ic_action_bookmark);

                int activeColor = activity.getColor(R.color.bookmark_active_color);
                // The colour filter tints the whole drawable with the active bookmark colour.
                bookmarkIcon.setColorFilter(activeColor);

                // Use TypedValue and local icon size to ensure it looks good on all screen densities
                int iconSize = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        200f,
                        activity.getResources().getDisplayMetrics()
                );

                // 200 dp in pixels: at a display density of 2.0 this gives a 400 by 400 pixel
                // square, centred by the FrameLayout gravity.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(iconSize, iconSize);
                params.gravity = Gravity.CENTER;
                bookmarkIcon.setLayoutParams(params);
                // Scale 0 and alpha 0 keep the view invisible from the moment it is added until
                // the appear animation starts, so it never shows at full size for a frame.
                bookmarkIcon.setScaleX(0f);
                bookmarkIcon.setScaleY(0f);
                bookmarkIcon.setAlpha(0f);

                FrameLayout rootLayout = activity.findViewById(android.R.id.content);
                rootLayout.addView(bookmarkIcon);

                // Appear Animation
                ObjectAnimator scaleXUp = ObjectAnimator.ofFloat(bookmarkIcon, "scaleX", 0f, 1.2f, 1f);
                ObjectAnimator scaleYUp = ObjectAnimator.ofFloat(bookmarkIcon, "scaleY", 0f, 1.2f, 1f);
                ObjectAnimator fadeIn = ObjectAnimator.ofFloat(bookmarkIcon, "alpha", 0f, 1f);

                // Scale runs 600 ms through the keyframes 0, 1.2, 1, while the fade-in ends after
                // 300 ms, so the glyph is fully opaque while still growing; the first set ends
                // with its longest animator, at 600 ms.
                scaleXUp.setDuration(600);
                scaleYUp.setDuration(600);
                fadeIn.setDuration(300);

                scaleXUp.setInterpolator(new OvershootInterpolator(1.5f));
                scaleYUp.setInterpolator(new OvershootInterpolator(1.5f));
                fadeIn.setInterpolator(new AccelerateDecelerateInterpolator());

                // Disappear Animation
                ObjectAnimator scaleXDown = ObjectAnimator.ofFloat(bookmarkIcon, "scaleX", 1f, 0.8f);
                ObjectAnimator scaleYDown = ObjectAnimator.ofFloat(bookmarkIcon, "scaleY", 1f, 0.8f);
                ObjectAnimator fadeOut = ObjectAnimator.ofFloat(bookmarkIcon, "alpha", 1f, 0f);

                // The exit shrinks only to 0.8 while alpha goes to 0, so the glyph fades out
                // rather than collapsing to a point.
                scaleXDown.setDuration(400);
                scaleYDown.setDuration(400);
                fadeOut.setDuration(400);

                scaleXDown.setInterpolator(new AccelerateDecelerateInterpolator());
                scaleYDown.setInterpolator(new AccelerateDecelerateInterpolator());
                fadeOut.setInterpolator(new AccelerateDecelerateInterpolator());

                // 1. Create the first set (Appear and Pop)
                AnimatorSet firstSet = new AnimatorSet();
                firstSet.playTogether(scaleXUp, scaleYUp, fadeIn);

                // 2. Create the second set (Fade Out) to happen after firstSet
                AnimatorSet secondSet = new AnimatorSet();
                secondSet.playTogether(scaleXDown, scaleYDown, fadeOut);

                // Add delay AFTER the pop is finished
                secondSet.setStartDelay(400);

                // 3. Create the sequence
                AnimatorSet animatorSet = new AnimatorSet();
                // The sequence lasts about 1400 ms: the 600 ms pop, the 400 ms start delay of
                // secondSet holding the glyph at full size, then the 400 ms fade.
                animatorSet.playSequentially(firstSet, secondSet);

                // 4. Set the listener
                animatorSet.addListener(new AnimatorCallbacks(rootLayout, bookmarkIcon, 0));

                // 5. Start the chain
                animatorSet.start();

                // Dismiss the text selection popup and the PDF view's selection
                activity.dismissTextSelectionPopup();
                PDFView pdfView = activity.pdfView;
                // pdfView may be null here, and clearSelection() runs only when a selection exists.
                if (pdfView != null && pdfView.getHasSelection()) {
                    pdfView.clearSelection();
                }

                // Reset state
                activity.selectedText = "";
                return Unit.INSTANCE;

            // Modes 1, 2, 3 and the default branch are identical: only the bookmark icon is
            // refreshed.
            case 1:
                this.activity.updateBookmarkIcon();
                return Unit.INSTANCE;

            case 2:
                this.activity.updateBookmarkIcon();
                return Unit.INSTANCE;
            case 3:
                this.activity.updateBookmarkIcon();
                return Unit.INSTANCE;
            default:
                this.activity.updateBookmarkIcon();
                return Unit.INSTANCE;
        }
    }
}
