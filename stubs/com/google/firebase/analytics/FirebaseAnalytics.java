/*
 * Plain stand-in for FirebaseAnalytics of Firebase Analytics / the measurement SDK (stood in here): one instance that drops every event.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /** The event is dropped. */
    public void logEvent(String name, Bundle params) {
    }
}
