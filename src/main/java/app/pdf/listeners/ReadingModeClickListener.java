/*
 * Maps the theme buttons of the reading-settings sheet to applyThemeMode: mode 0 passes 1, mode 1
 * passes 2, and every other mode passes 3.
 */
package app.pdf.listeners;

import android.view.View;

import com.pp.pdfviewer.fragments.ReadingSettingsBottomSheet;

public final class ReadingModeClickListener implements View.OnClickListener {

    public final int mode;

    public final ReadingSettingsBottomSheet sheet;

    public ReadingModeClickListener(ReadingSettingsBottomSheet readingSettingsBottomSheet, int mode) {
        this.mode = mode;
        this.sheet = readingSettingsBottomSheet;
    }

    @Override
    public final void onClick(View view) {
        ReadingSettingsBottomSheet readingSettingsBottomSheet = this.sheet;
        switch (this.mode) {
            case 0:
                readingSettingsBottomSheet.applyThemeMode(1);
                break;
            case 1:
                readingSettingsBottomSheet.applyThemeMode(2);
                break;
            // Any mode value above 1 falls back to theme 3, not just 2.
            default:
                readingSettingsBottomSheet.applyThemeMode(3);
                break;
        }
    }
}
