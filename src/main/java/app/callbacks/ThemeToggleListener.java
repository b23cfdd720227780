/*
 * A click listener with two modes, set by which constructor is used. The PDFListActivity
 * constructor gives mode 0, which toggles between light and dark theme. The no-argument
 * constructor gives mode 1, whose clicks return without effect. The activity argument is not
 * stored.
 */
package app.callbacks;

import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;

import app.compat.FileUtils;
import com.pp.pdfviewer.App;
import com.pp.pdfviewer.PDFListActivity;

public final class ThemeToggleListener implements View.OnClickListener {

    /**
     * Only mode 0 does anything in onClick.
     */
    public final int mode;

    public ThemeToggleListener() {
        this.mode = 1;
    }

    public ThemeToggleListener(PDFListActivity activity) {
        this.mode = 0;
    }

    @Override
    public final void onClick(View v) {
        int mode = this.mode;
        switch (mode) {
            case 0: {
                FileUtils.logAnalyticsEvent("toggle_theme");
                // The value flips: dark stores 1, otherwise 2. The same value is passed to
                // setDefaultNightMode. preferences is created on first use, and apply() writes in the
                // background.
                boolean isDark = FileUtils.isDarkTheme();
                if (isDark) {
                    App app = App.instance;
                    if (app.preferences == null) {
                        app.preferences = PreferenceManager.getDefaultSharedPreferences(app);
                    }
                    app.preferences.edit().putInt("app.theme.pref.key", 1).apply();
                    // setDefaultNightMode applies to the whole app through AppCompat, which can
                    // recreate activities that are already running.
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                } else {
                    App app = App.instance;
                    if (app.preferences == null) {
                        app.preferences = PreferenceManager.getDefaultSharedPreferences(app);
                    }
                    app.preferences.edit().putInt("app.theme.pref.key", 2).apply();
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                }
                return;
            }
            default: {
                return;
            }
        }
    }
}
