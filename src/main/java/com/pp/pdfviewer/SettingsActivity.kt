/*
 * Shows the app settings: two switches backed by boolean preferences and a start-tab chooser
 * backed by a string preference, all read and written through PreferenceHolder. onCreate must
 * create sharedPreference before any view reads from it. The notification switch is also driven by
 * the runtime permission result, which writes the preference and sets the switch to match the
 * user's answer.
 */
package com.pp.pdfviewer

import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.pp.pdfviewer.utils.InsetBackgroundLinearLayout
import app.callbacks.SwitchChangeListener
import settings.PreferenceHolder
import settings.StartTab
import app.compat.FileUtils

class SettingsActivity : AppCompatActivity() {

    lateinit var sharedPreference: PreferenceHolder
    lateinit var notificationSwitch: SwitchCompat
    lateinit var openLastPdfSwitch: SwitchCompat

    override fun onCreate(savedInstanceState: Bundle?) {

        setTheme(R.style.Theme_MyPdfMaker)

        enableEdgeToEdge()

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_settings)

        sharedPreference = PreferenceHolder(this)

        val rootLayout = findViewById<InsetBackgroundLinearLayout>(R.id.settings_root_view)
        FileUtils.setupEdgeToEdge(window, rootLayout)

        val toolbar = findViewById<Toolbar>(R.id.toolbar_settings)
        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        notificationSwitch = findViewById(R.id.switch_notifications)
        // Each switch is set from its preference, default false, before its listener is attached,
        // so restoring the saved state does not invoke the SwitchChangeListener.
        notificationSwitch.isChecked = sharedPreference.preferences.getBoolean(
            "show_new_file_notifications_key", false
        )

        notificationSwitch.setOnCheckedChangeListener(
            SwitchChangeListener(
                this, 1
            )
        )

        openLastPdfSwitch = findViewById(R.id.switch_open_last_pdf)
        openLastPdfSwitch.isChecked = sharedPreference.preferences.getBoolean("prefs_open_last_pdf", false)
        openLastPdfSwitch.setOnCheckedChangeListener(
            SwitchChangeListener(
                this, 0
            )
        )

        val layoutStartTab = findViewById<android.view.View>(R.id.layout_start_tab)
        val tvStartTabValue = findViewById<TextView>(R.id.tv_start_tab_value)

        updateStartTabLabel(tvStartTabValue)

        layoutStartTab.setOnClickListener {

            // The array order is the index mapping used below: 0 files, 1 recent, 2 favorites
            // (stored as StartTab.STARRED), 3 folders, 4 last opened.
            val options = arrayOf(
                getString(R.string.files),
                getString(R.string.recent),
                getString(R.string.favorites),
                getString(R.string.folders),
                getString(R.string.last_opened)
            )

            MaterialAlertDialogBuilder(this)

                .setTitle(getString(R.string.start_tab))

                .setItems(options) { _, which ->

                        val value = when (which) {

                            0 -> StartTab.FILES.value
                            1 -> StartTab.RECENT.value
                            2 -> StartTab.STARRED.value
                            3 -> StartTab.FOLDERS.value
                            4 -> StartTab.LAST_OPENED.value
                            else -> StartTab.FILES.value
                        }

                        // Any index outside 0 to 4 falls back to FILES; the label is refreshed
                        // right after the value is saved with commit(), whose return value is
                        // ignored.
                        sharedPreference.editor
                            .putString("start_tab_key", value)
                            .commit()

                        updateStartTabLabel(tvStartTabValue)
                    }
                .show()
        }
    }

    /**
     * The toolbar up arrow closes the settings screen.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    fun updateStartTabLabel(view: TextView) {

        // With no saved value, or a null result, the key reads as "files".
        val saved = sharedPreference.preferences
            .getString("start_tab_key", "files")
            ?: "files"

        // Only the four listed tabs get their own label; FILES and any other result of fromValue
        // show the files label.
        val label = when (StartTab.fromValue(saved)) {

            StartTab.RECENT -> R.string.recent
            StartTab.STARRED -> R.string.favorites
            StartTab.FOLDERS -> R.string.folders
            StartTab.LAST_OPENED -> R.string.last_opened

            else -> R.string.files
        }

        view.text = getString(label)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Results with any other request code are handled only by the superclass.
        if (requestCode ==
            123
        ) {

            // An empty grantResults array counts as a denial, and only the first entry is checked;
            // for example, [PERMISSION_DENIED] stores false, unchecks the switch and shows a long
            // toast.
            if (grantResults.isEmpty() ||
                grantResults[0] != PackageManager.PERMISSION_GRANTED
            ) {

                sharedPreference.editor
                    .putBoolean(
                        "show_new_file_notifications_key",
                        false
                    )
                    .commit()

                // Changing isChecked here, after the listener is attached, invokes the
                // SwitchChangeListener whenever the state actually changes.
                notificationSwitch.isChecked = false

                Toast.makeText(
                    this,
                    getString(R.string.notification_permission_needed),
                    Toast.LENGTH_LONG
                ).show()

            } else {

                sharedPreference.editor
                    .putBoolean(
                        "show_new_file_notifications_key",
                        true
                    )
                    .commit()

                // On a grant the preference is stored as true and the switch is checked to match.
                notificationSwitch.isChecked = true
            }
        }
    }
}
