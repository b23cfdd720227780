package app.pdf.listeners;

import android.widget.CompoundButton;

import app.callbacks.ReadingSettingsHandler;

import com.pp.pdfviewer.PDFViewerActivity;
import com.pp.pdfviewer.fragments.ReadingSettingsBottomSheet;

/**
 * Reading settings switch handler. Mode picks the setting: 0 vertical scroll, 1 swipe by page, 2
 * scroll bar, and any other value system brightness.
 */
public final class ReadingSettingsCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final int mode;

    public final ReadingSettingsBottomSheet sheet;

    public ReadingSettingsCheckListener(ReadingSettingsBottomSheet readingSettingsBottomSheet, int mode) {
        this.mode = mode;
        this.sheet = readingSettingsBottomSheet;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        ReadingSettingsBottomSheet readingSettingsBottomSheet2 = this.sheet;
        switch (this.mode) {
            case 0:
                // An unchanged value is ignored, so a repeated state writes no preference and
                // never reloads the document.
                if (readingSettingsBottomSheet2.verticalScroll != isChecked) {
                    readingSettingsBottomSheet2.verticalScroll = isChecked;
                    readingSettingsBottomSheet2.readingPreferences.editor.putBoolean("prefs_vertical_scroll", isChecked).commit();
                    // With no viewer holder, only the sheet field and the preference change.
                    ReadingSettingsHandler pdfViewerHolder = readingSettingsBottomSheet2.pdfViewerHolder;
                    if (pdfViewerHolder != null) {
                        PDFViewerActivity pDFViewerActivity = pdfViewerHolder.activity;
                        pDFViewerActivity.verticalScroll = isChecked;
                        // Fit mode depends on scroll direction, so it is recomputed before loadPdf
                        // receives it.
                        pDFViewerActivity.fitMode = pDFViewerActivity.getFitMode(isChecked);
                        // Reloads at the current page with the same password and night mode. The
                        // flag passed is the negation of vertical scroll.
                        pDFViewerActivity.loadPdf(pDFViewerActivity.pdfPassword, pDFViewerActivity.getCurrentPageIndex(), !isChecked, pDFViewerActivity.nightModeEnabled, pDFViewerActivity.fitMode);
                        break;
                    }
                }
                break;
            case 1:
                if (readingSettingsBottomSheet2.swipeByPage != isChecked) {
                    readingSettingsBottomSheet2.swipeByPage = isChecked;
                    readingSettingsBottomSheet2.readingPreferences.editor.putBoolean("prefs_swipe_by_page", isChecked).commit();
                    ReadingSettingsHandler pdfViewerHolder2 = readingSettingsBottomSheet2.pdfViewerHolder;
                    if (pdfViewerHolder2 != null) {
                        PDFViewerActivity pDFViewerActivity2 = pdfViewerHolder2.activity;
                        pDFViewerActivity2.swipeByPage = isChecked;
                        // Swipe-by-page, and in mode 2 the scroll bar, take effect only through a
                        // full reload at the current page, keeping the existing fit mode.
                        pDFViewerActivity2.loadPdf(pDFViewerActivity2.pdfPassword, pDFViewerActivity2.getCurrentPageIndex(), !pDFViewerActivity2.verticalScroll, pDFViewerActivity2.nightModeEnabled, pDFViewerActivity2.fitMode);
                        break;
                    }
                }
                break;
            case 2:
                if (readingSettingsBottomSheet2.showScrollBar != isChecked) {
                    readingSettingsBottomSheet2.showScrollBar = isChecked;
                    readingSettingsBottomSheet2.readingPreferences.editor.putBoolean("prefs_show_scroll_bar", isChecked).commit();
                    ReadingSettingsHandler pdfViewerHolder3 = readingSettingsBottomSheet2.pdfViewerHolder;
                    if (pdfViewerHolder3 != null) {
                        PDFViewerActivity pDFViewerActivity3 = pdfViewerHolder3.activity;
                        pDFViewerActivity3.showScrollBar = isChecked;
                        pDFViewerActivity3.loadPdf(pDFViewerActivity3.pdfPassword, pDFViewerActivity3.getCurrentPageIndex(), !pDFViewerActivity3.verticalScroll, pDFViewerActivity3.nightModeEnabled, pDFViewerActivity3.fitMode);
                        break;
                    }
                }
                break;
            default:
                if (readingSettingsBottomSheet2.systemBrightness != isChecked) {
                    readingSettingsBottomSheet2.systemBrightness = isChecked;
                    readingSettingsBottomSheet2.readingPreferences.editor.putBoolean("prefs_use_system_brightness", isChecked).commit();
                    ReadingSettingsHandler pdfViewerHolder4 = readingSettingsBottomSheet2.pdfViewerHolder;
                    if (pdfViewerHolder4 != null) {
                        // Brightness needs no reload. The holder applies it directly.
                        pdfViewerHolder4.onBrightnessModeChanged(isChecked);
                    }
                }
                break;
        }
    }
}
