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
    public static void s(CoordinatorLayout coordinatorLayout, Context context, int[] styleable, AttributeSet attributeSet, TypedArray typedArray) {
        coordinatorLayout.saveAttributeDataForStyleable(context, styleable, attributeSet, typedArray, R.attr.coordinatorLayoutStyle, 0);
    }

    public static MediaCodecInfo.VideoCapabilities.PerformancePoint f(int videoWidth, int videoHeight, int videoFrameRate) {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(videoWidth, videoHeight, videoFrameRate);
    }

    // 1280x720 at 60 frames per second
    public static MediaCodecInfo.VideoCapabilities.PerformancePoint e() {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(1280, 720, 60);
    }

    // Intentionally does nothing.
    public static void j() {
    }

    public static void z(Window window) {
        window.setNavigationBarContrastEnforced(true);
    }

    public static void r(Window window) {
        window.setStatusBarContrastEnforced(false);
    }

    public static void y(AudioAttributes.Builder audioAttributesBuilder) {
        audioAttributesBuilder.setHapticChannelsMuted(true);
    }

    public static void o(AudioTrack.Builder audioTrackBuilder) {
        audioTrackBuilder.setOffloadedPlayback(false);
    }

    public static void l(ShortcutInfo.Builder shortcutInfoBuilder) {
        shortcutInfoBuilder.setLongLived(false);
    }

    public static void m(Typeface.CustomFallbackBuilder typefaceCustomFallbackBuilder, String familyName) {
        typefaceCustomFallbackBuilder.setSystemFallback(familyName);
    }

    public static void n(AudioAttributes.Builder audioAttributesBuilder) {
        audioAttributesBuilder.setAllowedCapturePolicy(1);
    }
}
