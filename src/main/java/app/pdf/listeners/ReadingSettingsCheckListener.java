/*
 * Routes the reading-settings switches by mode: 0 vertical scroll, 1 swipe by page, 2 scroll bar,
 * and any other value system brightness. Each case acts only when the new checked value differs
 * from the sheet's field. It then updates the field, commits the preference and, if a viewer
 * handler is attached, updates the activity. The first three reload the document through loadPdf
 * at the current page so the new layout takes effect, while brightness only calls
 * onBrightnessModeChanged. With no handler, only the field and preference change.
 */
package app.pdf.listeners;

import android.widget.CompoundButton;

import app.callbacks.ReadingSettingsHandler;

import com.pp.pdfviewer.PDFViewerActivity;
import com.pp.pdfviewer.fragments.ReadingSettingsBottomSheet;

public final class ReadingSettingsCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final int mode;

    public final ReadingSettingsBottomSheet sheet;

    public ReadingSettingsCheckListener(ReadingSettingsBottomSheet sheet, int mode) {
        this.mode = mode;
        this.sheet = sheet;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        ReadingSettingsBottomSheet sheet = this.sheet;
        switch (this.mode) {
            case 0:
                if (sheet.verticalScroll != isChecked) {
                    sheet.verticalScroll = isChecked;
                    // commit writes synchronously, so the setting is stored before the reload
                    // starts.
                    sheet.readingPreferences.editor.putBoolean("prefs_vertical_scroll", isChecked).commit();
                    ReadingSettingsHandler pdfViewerHolder = sheet.pdfViewerHolder;
                    if (pdfViewerHolder != null) {
                        PDFViewerActivity activity = pdfViewerHolder.activity;
                        activity.verticalScroll = isChecked;
                        // fitMode is worked out again from the new direction before the reload.
                        // The third argument is the inverse: checked true passes false.
                        activity.fitMode = activity.getFitMode(isChecked);
                        // The reload keeps the password, current page and night mode, so turning
                        // on vertical scroll on page 5 reopens page 5 in the new layout.
                        activity.loadPdf(activity.pdfPassword, activity.getCurrentPageIndex(), !isChecked, activity.nightModeEnabled, activity.fitMode);
                        break;
                    }
                }
                break;
            case 1:
                if (sheet.swipeByPage != isChecked) {
                    sheet.swipeByPage = isChecked;
                    sheet.readingPreferences.editor.putBoolean("prefs_swipe_by_page", isChecked).commit();
                    ReadingSettingsHandler pdfViewerHolder = sheet.pdfViewerHolder;
                    if (pdfViewerHolder != null) {
                        PDFViewerActivity activity = pdfViewerHolder.activity;
                        activity.swipeByPage = isChecked;
                        // Swipe and scroll-bar changes keep the stored fitMode and pass
                        // !verticalScroll, which leaves the current scroll direction unchanged.
                        activity.loadPdf(activity.pdfPassword, activity.getCurrentPageIndex(), !activity.verticalScroll, activity.nightModeEnabled, activity.fitMode);
                        break;
                    }
                }
                break;
            case 2:
                if (sheet.showScrollBar != isChecked) {
                    sheet.showScrollBar = isChecked;
                    sheet.readingPreferences.editor.putBoolean("prefs_show_scroll_bar", isChecked).commit();
                    ReadingSettingsHandler pdfViewerHolder = sheet.pdfViewerHolder;
                    if (pdfViewerHolder != null) {
                        PDFViewerActivity activity = pdfViewerHolder.activity;
                        activity.showScrollBar = isChecked;
                        activity.loadPdf(activity.pdfPassword, activity.getCurrentPageIndex(), !activity.verticalScroll, activity.nightModeEnabled, activity.fitMode);
                        break;
                    }
                }
                break;
            default:
                // When BrightnessSeekListener turns the switch off, it clears this field first, so
                // the callback that follows sees equal values and does nothing.
                if (sheet.systemBrightness != isChecked) {
                    sheet.systemBrightness = isChecked;
                    sheet.readingPreferences.editor.putBoolean("prefs_use_system_brightness", isChecked).commit();
                    ReadingSettingsHandler pdfViewerHolder = sheet.pdfViewerHolder;
                    if (pdfViewerHolder != null) {
                        pdfViewerHolder.onBrightnessModeChanged(isChecked);
                    }
                }
                break;
        }
    }
}
