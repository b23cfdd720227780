package com.pp.pdfviewer;

import android.Manifest;
import android.content.pm.ProviderInfo;
import android.provider.MediaStore;

import com.google.firebase.provider.FirebaseInitProvider;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import app.support.DynamicHandler;

import data.DatabaseProvider;

import documents.ExternalStorageDocuments;

import mediastore.MediaStoreProvider;

import org.robolectric.Robolectric;
import org.robolectric.TestLifecycleApplication;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Robolectric runs this in place of App (its rule: "Test" before the application's name), for the tests and the
 * start alike: App itself, on a device with empty shared storage (sdcard), a new database, the media store
 * stand-in over it and the external storage documents stand-in (a picked folder), which Robolectric lacks, and
 * with the manifest's Firebase provider started, as Android starts an app's providers.
 */
public class TestApp extends App implements TestLifecycleApplication {
    @Override
    public void beforeTest(Method method) {
        File sdcard = ShadowEnvironment.addExternalDir("sdcard");
        empty(sdcard);
        ShadowEnvironment.setExternalStorageDirectory(sdcard.toPath());
        newDatabase();
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        Robolectric.setupContentProvider(FirebaseInitProvider.class, getPackageName() + ".firebaseinitprovider");
        ProviderInfo documents = new ProviderInfo();
        documents.authority = ExternalStorageDocuments.AUTHORITY;
        documents.exported = true;
        documents.grantUriPermissions = true;
        documents.readPermission = documents.writePermission = Manifest.permission.MANAGE_DOCUMENTS;
        Robolectric.buildContentProvider(ExternalStorageDocuments.class).create(documents);
    }

    /**
     * Each test gets the app's database anew, as its data directory is new: the singletons that hold the database
     * live in static fields, which outlast a test.
     */
    private static void newDatabase() {
        try {
            Field provider = DatabaseProvider.class.getDeclaredField("instance");
            provider.setAccessible(true);
            provider.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        DynamicHandler.instance = null;
    }

    /** Each test (and the start) begins with empty shared storage. */
    private static void empty(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            empty(file);
            file.delete();
        }
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
    }
}
