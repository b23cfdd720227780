/*
 * Shows the about screen: it applies the theme and edge-to-edge insets, sets up a toolbar with an
 * up arrow, wires the feature-request button, and shows the installed version name.
 */
package com.pp.pdfviewer;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;
import app.callbacks.ViewClickDispatcher;
import com.pp.pdfviewer.utils.InsetBackgroundLinearLayout;

import app.callbacks.BackNavigationAction;

import app.compat.FileUtils;

public class AboutActivity extends AppCompatActivity {

    public static final int DEFAULT_OPTION = 0x0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so the window is styled before the layout
        // inflates.
        this.setTheme(R.style.Theme_MyPdfMaker);
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        InsetBackgroundLinearLayout rootView = findViewById(R.id.rootView);
        FileUtils.setupEdgeToEdge(getWindow(),
                rootView);

        TextView appVersion = findViewById(R.id.app_version);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
         // getSupportActionBar is non-null here because the toolbar was installed on the line
         // above.
         getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // One back callback is registered with the dispatcher and also handed to the toolbar's
        // navigation listener.
        final OnBackPressedCallback backCallback =
                new BackNavigationAction(this, 0);
        getOnBackPressedDispatcher().addCallback(this, backCallback);
        toolbar.setNavigationOnClickListener(new ViewClickDispatcher(1, backCallback));

        MaterialButton btnRequestFeature = findViewById(R.id.btn_request_feature);
        btnRequestFeature.setOnClickListener(new ViewClickDispatcher(2, this));

        try {
            // Flag 0 requests only basic package info; a null versionName would be concatenated as
            // the text "null".
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = packageInfo.versionName;
            appVersion.setText(getString(R.string.version) + " " + version);

        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, the version view keeps its layout default.
            e.printStackTrace();
        }
    }
}
