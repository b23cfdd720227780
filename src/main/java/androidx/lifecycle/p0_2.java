/*
 * Wraps single platform calls in static methods, most of them fixing the argument to true, false
 * or one constant. Each method only forwards to its target and keeps no state.
 */
package androidx.lifecycle;

import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.media.AudioTrack;
import android.media.MediaCodecInfo;
import android.util.AttributeSet;
import android.view.Window;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.pp.pdfviewer.R;

public abstract class p0_2 {
    /**
     * Saves the styleable attribute data with coordinatorLayoutStyle as the default style
     * attribute and 0 as the default style resource.
     */
    public static void saveCoordinatorLayoutAttributes(CoordinatorLayout coordinatorLayout, Context context, int[] styleable, AttributeSet attributeSet, TypedArray typedArray) {
        coordinatorLayout.saveAttributeDataForStyleable(context, styleable, attributeSet, typedArray, R.attr.coordinatorLayoutStyle, 0);
    }

    /**
     * Width and height are in pixels, and the frame rate is in frames per second.
     */
    public static MediaCodecInfo.VideoCapabilities.PerformancePoint newPerformancePoint(int videoWidth, int videoHeight, int videoFrameRate) {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(videoWidth, videoHeight, videoFrameRate);
    }

    // 1280x720 at 60 frames per second
    public static MediaCodecInfo.VideoCapabilities.PerformancePoint performancePoint720p60() {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(1280, 720, 60);
    }

    // Intentionally does nothing.
    public static void doNothing() {
    }

    /**
     * Turns on the contrast enforcement that the system applies behind the navigation bar.
     */
    public static void enforceNavigationBarContrast(Window window) {
        window.setNavigationBarContrastEnforced(true);
    }

    /**
     * Turns off the contrast enforcement applied behind the status bar, the reverse of the
     * navigation bar method.
     */
    public static void disableStatusBarContrastEnforcement(Window window) {
        window.setStatusBarContrastEnforced(false);
    }

    /**
     * Mutes the haptic channels for audio built from these attributes.
     */
    public static void muteHapticChannels(AudioAttributes.Builder audioAttributesBuilder) {
        audioAttributesBuilder.setHapticChannelsMuted(true);
    }

    /**
     * Requests non-offloaded playback for the track being built.
     */
    public static void disableOffloadedPlayback(AudioTrack.Builder audioTrackBuilder) {
        audioTrackBuilder.setOffloadedPlayback(false);
    }

    /**
     * Marks the shortcut being built as not long-lived.
     */
    public static void setNotLongLived(ShortcutInfo.Builder shortcutInfoBuilder) {
        shortcutInfoBuilder.setLongLived(false);
    }

    /**
     * familyName names the system font family that the custom typeface falls back to.
     */
    public static void setSystemFallback(Typeface.CustomFallbackBuilder typefaceCustomFallbackBuilder, String familyName) {
        typefaceCustomFallbackBuilder.setSystemFallback(familyName);
    }

    /**
     * Lets any app capture audio played with these attributes.
     */
    public static void allowCaptureByAll(AudioAttributes.Builder audioAttributesBuilder) {
        audioAttributesBuilder.setAllowedCapturePolicy(AudioAttributes.ALLOW_CAPTURE_BY_ALL);
    }
}
