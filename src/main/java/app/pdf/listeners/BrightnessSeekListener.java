/*
 * Keeps the reading-settings sheet, its stored preferences and the viewer activity in step while
 * the brightness slider moves. A new value is written to the sheet field and committed to
 * preferences; if system brightness was on, it is switched off in the field, the preference, the
 * on-screen switch and the handler callback. The level is then copied to the activity, which is
 * asked to reapply screen brightness. Touch start and stop do nothing.
 */
package app.pdf.listeners;

import android.widget.SeekBar;

import androidx.appcompat.widget.SwitchCompat;

import app.callbacks.ReadingSettingsHandler;

import com.pp.pdfviewer.PDFViewerActivity;
import com.pp.pdfviewer.fragments.ReadingSettingsBottomSheet;

public final class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final ReadingSettingsBottomSheet sheet;

    public BrightnessSeekListener(ReadingSettingsBottomSheet readingSettingsBottomSheet) {
        this.sheet = readingSettingsBottomSheet;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        ReadingSettingsBottomSheet readingSettingsBottomSheet = this.sheet;
        // The equality check drops repeated callbacks carrying the same value, so preferences are
        // committed and brightness is reapplied only on a real change.
        if (readingSettingsBottomSheet.brightnessLevel != progress) {
            readingSettingsBottomSheet.brightnessLevel = progress;
            readingSettingsBottomSheet.readingPreferences.editor.putInt("prefs_brightness_level", progress).commit();
            // Moving the slider turns off the system brightness option
            if (readingSettingsBottomSheet.systemBrightness) {
                // The field is cleared before setChecked(false), so the switch's own listener sees
                // no difference and does not handle the change a second time.
                readingSettingsBottomSheet.systemBrightness = false;
                readingSettingsBottomSheet.readingPreferences.editor.putBoolean("prefs_use_system_brightness", false).commit();
                SwitchCompat switchCompat = readingSettingsBottomSheet.systemBrightnessSwitch;
                // The switch and the handler may each be null and are then skipped; the field and
                // preference updates above still happen.
                if (switchCompat != null) {
                    switchCompat.setChecked(false);
                }
                ReadingSettingsHandler pdfViewerHolder = readingSettingsBottomSheet.pdfViewerHolder;
                if (pdfViewerHolder != null) {
                    pdfViewerHolder.onBrightnessModeChanged(false);
                }
            }
            ReadingSettingsHandler pdfViewerHolder2 = readingSettingsBottomSheet.pdfViewerHolder;
            if (pdfViewerHolder2 != null) {
                PDFViewerActivity activity = pdfViewerHolder2.activity;
                activity.brightnessLevel = progress;
                activity.applyScreenBrightness();
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
