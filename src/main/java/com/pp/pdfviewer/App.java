/*
 * Application start-up. It stores the singleton and builds the shared d1_2 container, then gives
 * it a billing client built on its listener and a PreferenceHolder before starting the billing
 * connection. It also initializes ads, puts a File-to-Bitmap decoder ahead of Glide's defaults,
 * and picks night mode from a saved theme preference. Finally it sets up analytics and registers a
 * receiver for media-scanner and mount broadcasts.
 */
package com.pp.pdfviewer;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.d1_2;
import androidx.preference.PreferenceManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pp.pdfviewer.utils.PdfFileReceiver;

import d3.CallbackAdapter;

import settings.PreferenceHolder;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;


import app.compat.FileUtils;
import app.compat.PdfHelper;

public class App extends Application {

    /**
     * Assigned at the start of onCreate, so it is null before the application is created.
     */
    public static App instance;
    public static d1_2 appContainer;
    /**
     * Default shared preferences, loaded lazily the first time onCreate needs them.
     */
    public SharedPreferences preferences;

    public App() {
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;
        appContainer = new d1_2(10);
        App app = instance;
        Intrinsics.checkNotNullParameter(app, "context");
        // The purchase listener is read from the container's F field, so the container must exist
        // before the client is built.
        BillingClient billingClient = BillingClient.newBuilder(app)
                .setListener((PurchasesUpdatedListener) appContainer.F)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
        appContainer.y = billingClient;
        appContainer.E = new PreferenceHolder(app);
        // The client and the preference holder are stored in the container before the connection
        // starts.
        billingClient.startConnection(new CallbackAdapter(appContainer));
        PdfHelper.initializeAds(instance);

        // Put a File to Bitmap loader first and drop the cached loaders.
        Glide glide = Glide.get(this);
        // prepend puts this decoder ahead of the ones Glide already registers for File to Bitmap.
        glide.getRegistry().prepend(File.class, Bitmap.class, new FileBitmapFactory(glide.getBitmapPool()));

        if (instance.preferences == null) {
            instance.preferences = PreferenceManager.getDefaultSharedPreferences(instance);
        }
        // Theme key 0 means follow the system: dark only when the current configuration is in
        // night mode, otherwise light.
        int currentMode = instance.preferences.getInt("app.theme.pref.key", 0);
        if (currentMode == 0 &&
                (instance.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) ==
                        Configuration.UI_MODE_NIGHT_YES) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);

        } else {
            if (instance.preferences == null) {
                instance.preferences = PreferenceManager.getDefaultSharedPreferences(instance);
            }
            currentMode = instance.preferences.getInt("app.theme.pref.key", 0);
            // Value 2 forces dark; any other value, including 0 on a light system, sets light
            // mode.
            if (currentMode == 2) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);

            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            }
        }

        FileUtils.analytics = FirebaseAnalytics.getInstance(instance);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
        filter.addAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        // A high priority places this receiver early among receivers of ordered broadcasts.
        filter.setPriority(1000);
        // Because the filter declares data schemes, only intents whose data uses file or content
        // match, and intents without data do not.
        filter.addDataScheme("file");
        filter.addDataScheme("content");
        // From Android 13 the exported flag is passed through ContextCompat; older versions use
        // the plain overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.registerReceiver(this, new PdfFileReceiver(), filter, ContextCompat.RECEIVER_EXPORTED);
        } else {
            registerReceiver(new PdfFileReceiver(), filter);
        }
    }

}
