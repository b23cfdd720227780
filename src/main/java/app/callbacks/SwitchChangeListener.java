/*
 * Checked-change listener for two switches on the settings screen, chosen by mode. Mode 0 guards
 * the open-last-PDF option behind the pro flag: turning it on without pro unchecks the switch and
 * opens the premium screen instead of saving. Mode 1 handles new-file notifications: on Android 13
 * or later without the notification permission it requests it and unchecks the switch; otherwise
 * it stores the checked state. Other modes do nothing.
 */
package app.callbacks;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.KeyEvent;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.pp.pdfviewer.PremiumLandingActivity;
import com.pp.pdfviewer.SettingsActivity;

import app.compat.FileUtils;
import settings.PreferenceHolder;

public final class SwitchChangeListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Cast to SettingsActivity in modes 0 and 1; KeyEvent.Callback is an interface every Activity
     * implements.
     */
    public final KeyEvent.Callback target;

    public final int mode;

    public SwitchChangeListener(KeyEvent.Callback target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (mode) {
            case 0:
                SettingsActivity activity = (SettingsActivity) target;
                FileUtils.logAnalyticsEvent("open_last_pdf_changed");
                if (isChecked) {
                    PreferenceHolder sharedPreference = activity.sharedPreference;
                    // A missing key reads as false, so an unset flag counts as not pro.
                    boolean isProUser = sharedPreference.preferences.getBoolean("is_pro_user_key", false);
                    if (!isProUser) {
                        SwitchCompat openLastPdfSwitch = activity.openLastPdfSwitch;
                        // setChecked(false) fires this listener again with isChecked false, which
                        // logs the event once more and stores false before the premium screen
                        // opens.
                        openLastPdfSwitch.setChecked(false);
                        activity.startActivity(new Intent(activity, PremiumLandingActivity.class));
                        return;
                    }
                }
                PreferenceHolder sharedPreference2 = activity.sharedPreference;
                sharedPreference2.editor.putBoolean("prefs_open_last_pdf", isChecked).commit();
                return;

            case 1:
                SettingsActivity activity2 = (SettingsActivity) target;
                FileUtils.logAnalyticsEvent("notification_switch_toggled");
                if (isChecked) {
                    int sdkInt = Build.VERSION.SDK_INT;
                    // Below API 33 the permission check is skipped and the preference is stored as
                    // true directly.
                    if (sdkInt >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(activity2, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                        if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
                            // The grant result goes back to the activity under request code 123;
                            // unchecking the switch re-enters this listener with false, which
                            // stores false.
                            ActivityCompat.requestPermissions(activity2, new String[]{"android.permission.POST_NOTIFICATIONS"}, 123);
                        }
                        SwitchCompat notificationSwitch = activity2.notificationSwitch;
                        notificationSwitch.setChecked(false);
                        return;
                    }
                    activity2.sharedPreference.editor.putBoolean("show_new_file_notifications_key", true).commit();
                    return;
                }
                activity2.sharedPreference.editor.putBoolean("show_new_file_notifications_key", false).commit();
                return;

            default:
                // A Chip forwards its checked changes to its own listener itself, so nothing is
                // left to do here.
        }
    }
}
