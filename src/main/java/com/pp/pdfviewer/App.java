package com.pp.pdfviewer;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.lifecycle.d1_2;

import c4.LoaderEntry;
import c4.LoaderFactory;
import c4.LoaderRegistry;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pp.pdfviewer.utils.PdfFileReceiver;

import d3.CallbackAdapter;

import ha.PurchaseUpdateListener;

import i.ThemeDelegate;

import ia.AppStorage;

import java.io.File;
import java.util.HashMap;

import k1.ClientBuilder;

import nb.Intrinsics;

import o.FileBitmapFactory;

import p2.JsonContext;

import app.compat.FileUtils;
import app.compat.PdfHelper;

import s3.ExtendedPurchaseClient;
import s3.PurchaseClient;

import unnamed.BaseApplication;

public class App extends BaseApplication {

    public static App instance;
    public static d1_2 appContainer;
    public final PdfHelper startupHelper = new PdfHelper();
    public SharedPreferences preferences;

    public App() {
        super(0);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // instance is assigned first so code run later in startup can read App.instance.
        instance = this;
        appContainer = new d1_2(10);
        App app = instance;
        Intrinsics.checkParameterNotNull(app, "context");
        ClientBuilder purchasesUpdatedListener2 = new ClientBuilder(app);
        purchasesUpdatedListener2.listener = (PurchaseUpdateListener) appContainer.F;
        purchasesUpdatedListener2.pendingPurchases = new JsonContext(5);
        PurchaseUpdateListener purchasesUpdatedListener3 = (PurchaseUpdateListener) purchasesUpdatedListener2.listener;
        if (purchasesUpdatedListener3 == null) {
            // Startup fails with IllegalArgumentException if appContainer.F holds no listener.
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        } else if ((JsonContext) purchasesUpdatedListener2.pendingPurchases == null) {
            throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
        } else {
            ((JsonContext) purchasesUpdatedListener2.pendingPurchases).getClass();
            // The listener was checked non-null above, so only the first outer branch can run.
            // usesAlternateClient chooses the extended or the plain client.
            PurchaseClient billingClient = (purchasesUpdatedListener3 != null) ? purchasesUpdatedListener2.usesAlternateClient() ? new ExtendedPurchaseClient((JsonContext) purchasesUpdatedListener2.pendingPurchases, app, (PurchaseUpdateListener) purchasesUpdatedListener2.listener) : new PurchaseClient((JsonContext) purchasesUpdatedListener2.pendingPurchases, app, (PurchaseUpdateListener) purchasesUpdatedListener2.listener) : purchasesUpdatedListener2.usesAlternateClient() ? new ExtendedPurchaseClient((JsonContext) purchasesUpdatedListener2.pendingPurchases, app) : new PurchaseClient((JsonContext) purchasesUpdatedListener2.pendingPurchases, app);
            appContainer.y = billingClient;
            appContainer.E = new AppStorage(app);
            PurchaseClient a1 = (PurchaseClient) appContainer.y;
            if (a1 == null) {
                Intrinsics.throwUninitializedProperty("billingClient");
                throw null;
            }
            a1.connect(new CallbackAdapter(appContainer));
            startupHelper.initialize(instance);

            // Put a File to Bitmap loader first and drop the cached loaders.
            com.bumptech.glide.b_2 c = com.bumptech.glide.b_2.a(this);
            com.bumptech.glide.j r = c.C.a();
            FileBitmapFactory modelLoaderFactory = new FileBitmapFactory(c.x);
            LoaderRegistry loaderRegistry = r.a;
            // Both locks are held while the File to Bitmap loader goes in at index 0, so it is
            // tried before earlier entries. The cache is cleared because loader lists cached
            // before this do not include it.
            synchronized (loaderRegistry) {
                LoaderFactory loaderFactory = loaderRegistry.factory;
                synchronized (loaderFactory) {
                    LoaderEntry entry = new LoaderEntry(File.class, Bitmap.class, modelLoaderFactory);
                    loaderFactory.entries.add(0, entry);
                }
                ((HashMap) loaderRegistry.cache.map).clear();
            }

            App app2 = instance;
            // Preferences are loaded lazily on first use. The else branch repeats the same null
            // check.
            if (app2.preferences == null) {
                app2.preferences = com.bumptech.glide.f_2.n(app2);
            }
            int currentMode = app2.preferences.getInt("app.theme.pref.key", 0);
            // Mode 0 follows the system and turns night on only if the system UI is in night mode.
            // Mode 2 forces night. Every other value, including 0 under a day system, gives mode
            // 1.
            if (currentMode == 0 &&
                    (instance.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) ==
                            Configuration.UI_MODE_NIGHT_YES) {
                ThemeDelegate.setNightMode(2);

            } else {
                App app3 = instance;
                if (app3.preferences == null) {
                    app3.preferences = com.bumptech.glide.f_2.n(app3);
                }
                currentMode = app3.preferences.getInt("app.theme.pref.key", 0);
                if (currentMode == 2) {
                    ThemeDelegate.setNightMode(2);

                } else {
                    ThemeDelegate.setNightMode(1);
                }
            }

            FileUtils.analytics = FirebaseAnalytics.getInstance(instance);
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
            filter.addAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
            // Priority 1000 places this receiver ahead of lower-priority ones for ordered
            // broadcasts.
            filter.setPriority(1000);
            // Once schemes are added, only broadcasts carrying a file: or content: data URI match
            // this filter.
            filter.addDataScheme("file");
            filter.addDataScheme("content");
            // Branch at API 33, where receiver registration gained export flags. Older versions
            // use the two-argument call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                com.google.android.gms.internal.ads.b0_2.w(this, new PdfFileReceiver(), filter);
            } else {
                registerReceiver(new PdfFileReceiver(), filter);
            }
        }
    }

}
