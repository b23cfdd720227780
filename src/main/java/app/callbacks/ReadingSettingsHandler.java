/*
 * Forwards the reading settings sheet's brightness choice to PDFViewerActivity. It stores whether
 * system brightness is used, and only then calls applyScreenBrightness().
 */
package app.callbacks;

import com.pp.pdfviewer.PDFViewerActivity;
import com.pp.pdfviewer.fragments.ReadingSettingsBottomSheet;

public final class ReadingSettingsHandler implements ReadingSettingsBottomSheet.ReadingSettingsListener {

    public final PDFViewerActivity activity;

    public ReadingSettingsHandler(PDFViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBrightnessModeChanged(boolean useSystem) {
        activity.useSystemBrightness = useSystem;
        activity.applyScreenBrightness();
    }
}
