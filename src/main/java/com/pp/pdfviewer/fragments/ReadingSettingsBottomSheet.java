/*
 * Bottom sheet for reading settings. When its view is created it reads each saved preference into
 * a field, shows it in the switches, slider and three theme swatches, and then attaches listeners
 * that get this fragment and a small integer code. applyThemeMode saves a theme choice, redraws
 * the swatches and, when pdfViewerHolder has been set, applies night and sepia filters to the
 * viewer's PDFView. refreshThemeBackgrounds outlines the one swatch that matches the sepia and
 * night flags. onCreateDialog lets the sheet window draw behind the system bars and matches the
 * status bar icons to the app theme.
 */
package com.pp.pdfviewer.fragments;

import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.pp.pdfviewer.PDFViewerActivity;
import com.pp.pdfviewer.R;

import app.callbacks.ReadingSettingsHandler;

import app.pdf.listeners.BottomSheetShowListener;
import app.pdf.listeners.PaddingApplier;
import app.pdf.listeners.ReadingModeClickListener;
import app.pdf.listeners.ReadingSettingsCheckListener;
import app.pdf.listeners.BrightnessSeekListener;

import app.compat.FileUtils;

import settings.PreferenceHolder;

public class ReadingSettingsBottomSheet extends BottomSheetDialogFragment {

    /**
     * Single callback that tells a listener whether system brightness should be used.
     */
    public interface ReadingSettingsListener {
        void onBrightnessModeChanged(boolean useSystem);
    }

    /**
     * Assigned from outside this class. When it is null, applyThemeMode only saves the preferences
     * and redraws the swatches.
     */
    public ReadingSettingsHandler pdfViewerHolder;
    /**
     * Created in onViewCreated. applyThemeMode uses its editor, so it must not run before the view
     * has been created.
     */
    public PreferenceHolder readingPreferences;

    public TextView whiteThemeView, sepiaThemeView, blackThemeView;
    public SwitchCompat verticalScrollSwitch, swipeByPageSwitch, scrollBarSwitch, systemBrightnessSwitch;
    public SeekBar brightnessSlider;

    /**
     * Copies of the saved preferences. nightModeEnabled and sepiaEnabled also decide which swatch
     * gets the selection outline.
     */
    public boolean nightModeEnabled, sepiaEnabled, verticalScroll, swipeByPage, showScrollBar, systemBrightness;
    /**
     * Loaded with a default of 50 and shown as the slider's progress.
     */
    public int brightnessLevel;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet_reading_settings, container, false);
    }

    @Override
    public final void onViewCreated(View root, Bundle savedInstanceState) {
        // Logged each time the view is created, so reopening the sheet logs the event again.
        FileUtils.logAnalyticsEvent("reading_settings_opened");
        readingPreferences = new PreferenceHolder(requireContext());

        // If nothing is saved, vertical scroll, the scroll bar and system brightness default to
        // on, while night, sepia and swipe-by-page default to off.
        nightModeEnabled = readingPreferences.preferences.getBoolean("prefs_night_mode_enabled_pdfview", false);
        sepiaEnabled = readingPreferences.preferences.getBoolean("prefs_sepia_enabled_pdfview", false);
        verticalScroll = readingPreferences.preferences.getBoolean("prefs_vertical_scroll", true);
        swipeByPage = readingPreferences.preferences.getBoolean("prefs_swipe_by_page", false);
        showScrollBar = readingPreferences.preferences.getBoolean("prefs_show_scroll_bar", true);
        brightnessLevel = readingPreferences.preferences.getInt("prefs_brightness_level", 50);
        systemBrightness = readingPreferences.preferences.getBoolean("prefs_use_system_brightness", true);

        View menuLayout = root.findViewById(R.id.bottom_sheet_reading_settings);
        // Posted rather than run now, so the padding is applied on a later pass of the UI queue,
        // after this method returns.
        root.post(new PaddingApplier(root, menuLayout, 1));

        whiteThemeView = root.findViewById(R.id.theme_white);
        sepiaThemeView = root.findViewById(R.id.theme_sepia);
        blackThemeView = root.findViewById(R.id.theme_black);

        verticalScrollSwitch = root.findViewById(R.id.vertical_scroll_switch);
        swipeByPageSwitch = root.findViewById(R.id.swipe_by_page_switch);
        scrollBarSwitch = root.findViewById(R.id.show_scroll_bar_switch);
        systemBrightnessSwitch = root.findViewById(R.id.system_brightness_switch);
        brightnessSlider = root.findViewById(R.id.brightness_slider);

        // Initialize states
        if (verticalScrollSwitch != null) {
            // Checked states and progress are set before any change listener is attached below.
            // That way restoring the saved values does not fire the listeners and write them back.
            verticalScrollSwitch.setChecked(verticalScroll);
        }
        if (swipeByPageSwitch != null) {
            swipeByPageSwitch.setChecked(swipeByPage);
        }
        if (scrollBarSwitch != null) {
            scrollBarSwitch.setChecked(showScrollBar);
        }
        if (systemBrightnessSwitch != null) {
            systemBrightnessSwitch.setChecked(systemBrightness);
        }
        if (brightnessSlider != null) {
            brightnessSlider.setProgress(brightnessLevel);
        }

        // Setup the background for the themes
        if (whiteThemeView != null && sepiaThemeView != null && blackThemeView != null) {
            float density = getResources().getDisplayMetrics().density;
            // The corner radius is 8dp converted to whole pixels. At density 2.625 that is 21.0,
            // which stays 21; at 2.75 it is 22.
            int radius = (int) (8 * density);

            // Default backgrounds
            GradientDrawable whiteBackground = createThemeBackground(radius, R.color.white, false);
            // These plain backgrounds are replaced by refreshThemeBackgrounds at the end of this
            // method.
            whiteThemeView.setBackground(whiteBackground);
            GradientDrawable sepiaBackground = createThemeBackground(radius, R.color.sepia, false);
            sepiaThemeView.setBackground(sepiaBackground);
            GradientDrawable blackBackground = createThemeBackground(radius, R.color.black, false);
            blackThemeView.setBackground(blackBackground);
        }

        // Setup theme selection
        if (whiteThemeView != null) {
            // Each swatch gets its own code, 0, 1 or 2, so one listener class can tell the three
            // swatches apart.
            whiteThemeView.setOnClickListener(new ReadingModeClickListener(this, 0));
        }
        if (sepiaThemeView != null) {
            sepiaThemeView.setOnClickListener(new ReadingModeClickListener(this, 1));
        }
        if (blackThemeView != null) {
            blackThemeView.setOnClickListener(new ReadingModeClickListener(this, 2));
        }

        // Reading Behaviour Setup
        if (verticalScrollSwitch != null) {
            // Codes 0 to 3 tell the shared check listener which of the four switches changed.
            verticalScrollSwitch.setOnCheckedChangeListener(new ReadingSettingsCheckListener(this, 0));
        }
        if (swipeByPageSwitch != null) {
            swipeByPageSwitch.setOnCheckedChangeListener(new ReadingSettingsCheckListener(this, 1));
        }
        if (scrollBarSwitch != null) {
            scrollBarSwitch.setOnCheckedChangeListener(new ReadingSettingsCheckListener(this, 2));
        }
        if (systemBrightnessSwitch != null) {
            systemBrightnessSwitch.setOnCheckedChangeListener(new ReadingSettingsCheckListener(this, 3));
        }
        if (brightnessSlider != null) {
            // The slider's listener gets only this fragment, with no code, since it is the only
            // seek bar here.
            brightnessSlider.setOnSeekBarChangeListener(new BrightnessSeekListener(this));
        }

        // Runs last, after the flags are loaded, so the outline shows the saved theme.
        refreshThemeBackgrounds();
    }

    /**
     * color is a color resource id, resolved through the context, so the fragment must be
     * attached. A selected swatch also gets a red stroke 2dp wide, for example 6px at density 3.
     */
    public final GradientDrawable createThemeBackground(int cornerRadius, int color, boolean selected) {
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setCornerRadius(cornerRadius);
        background.setColor(requireContext().getColor(color));
        if (selected) {
            float density = getResources().getDisplayMetrics().density;
            background.setStroke((int) (2 * density), requireContext().getColor(android.R.color.holo_red_dark));
        }
        return background;
    }

    // Applies the selected theme mode (2 is sepia, 3 is black, anything else white) and passes it
    // on to the viewer; nothing changes if the mode is the same
    public final void applyThemeMode(int mode) {
        // At most one of the two flags can come out true, so the viewer never gets night and sepia
        // together from this path.
        boolean newNightMode = (mode == 3);
        boolean newSepiaMode = (mode == 2);

        // Choosing the theme that is already active returns here, so nothing is written and
        // nothing is redrawn.
        if (nightModeEnabled == newNightMode && sepiaEnabled == newSepiaMode) {
            return;
        }

        nightModeEnabled = newNightMode;
        sepiaEnabled = newSepiaMode;
        // commit writes synchronously, so each of these two lines finishes its write before the
        // next step.
        readingPreferences.editor.putBoolean("prefs_night_mode_enabled_pdfview", nightModeEnabled).commit();
        readingPreferences.editor.putBoolean("prefs_sepia_enabled_pdfview", sepiaEnabled).commit();
        refreshThemeBackgrounds();

        if (pdfViewerHolder != null) {
            PDFViewerActivity activity = pdfViewerHolder.activity;
            activity.nightModeEnabled = nightModeEnabled;
            PDFView pdfView = activity.pdfView;
            pdfView.nightMode = nightModeEnabled;
            // Both levels are reset to 0.8 on every theme change, including when night mode is
            // being turned off.
            pdfView.dimLevel = 0.8F;
            pdfView.nightModeLevel = 0.8F;
            // The filter is recomputed first, and then the view is invalidated so the next draw
            // uses it.
            pdfView.applyColorFilter();
            activity.pdfView.invalidate();

            activity = pdfViewerHolder.activity;
            activity.sepiaEnabled = sepiaEnabled;
            // Sepia strength is 0.8 when it is on and 0 when it is off.
            activity.pdfView.setSepiaMode(!sepiaEnabled ? 0.0F : 0.8F);
            activity.pdfView.invalidate();
        }
    }

    /**
     * This is where we create and set the selected and unselected themes.
     */
    public final void refreshThemeBackgrounds() {
        // If any of the three swatches is missing, none of them is changed.
        if (whiteThemeView == null || sepiaThemeView == null || blackThemeView == null) {
            return;
        }

        float density = getResources().getDisplayMetrics().density;
        int radius = (int) (8 * density);

        // Default backgrounds
        GradientDrawable whiteDefault = createThemeBackground(radius, R.color.white, false);
        // Selected backgrounds
        GradientDrawable whiteSelected = createThemeBackground(radius, R.color.white, true);
        // Other themes' backgrounds
        GradientDrawable sepiaDefault = createThemeBackground(radius, R.color.sepia, false);
        GradientDrawable sepiaSelected = createThemeBackground(radius, R.color.sepia, true);
        GradientDrawable blackDefault = createThemeBackground(radius, R.color.black, false);
        GradientDrawable blackSelected = createThemeBackground(radius, R.color.black, true);

        // Sepia is checked before night. If both flags were loaded as true, sepia gets the
        // outline; if both are false, white does.
        if (sepiaEnabled) {
            whiteThemeView.setBackground(whiteDefault);
            sepiaThemeView.setBackground(sepiaSelected);
            blackThemeView.setBackground(blackDefault);
        } else if (nightModeEnabled) {
            whiteThemeView.setBackground(whiteDefault);
            sepiaThemeView.setBackground(sepiaDefault);
            blackThemeView.setBackground(blackSelected);
        } else {
            whiteThemeView.setBackground(whiteSelected);
            sepiaThemeView.setBackground(sepiaDefault);
            blackThemeView.setBackground(blackDefault);
        }
    }


    @Override
    public final int getTheme() {
        // Used by the superclass when it builds the dialog, so the sheet gets this style.
        return R.style.BottomSheetDialogTheme;
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = super.onCreateDialog(bundle);

        // The show listener is attached before the window check, so it is set even when the dialog
        // has no window.
        dialog.setOnShowListener(new BottomSheetShowListener((BottomSheetDialog) dialog, 2));
        if (dialog.getWindow() == null) {
            // A dialog without a window is returned without the edge-to-edge setup below.
            return dialog;
        }

        // let the window extend past the screen bounds so it can draw behind the navigation bar
        dialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        );

        // lay the content out behind the status and navigation bars
        dialog.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        );

        // system bar appearance follows the app theme, using the controller for this API level
        Window window = dialog.getWindow();
        // Because the argument below is negated, dark theme turns off light-status-bar appearance
        // and the icons are drawn light.
        View decorView = dialog.getWindow().getDecorView();
        // The branches are checked from the newest API down, so each device gets exactly one
        // controller, with Impl23 or Impl20 used below API 26.
        new WindowInsetsControllerCompat(window, decorView).setAppearanceLightStatusBars(!FileUtils.isDarkTheme());
        return dialog;
    }
}
