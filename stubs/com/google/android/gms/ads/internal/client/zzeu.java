/*
 * Plain stand-in for the mobile-ads settings manager of the Google Mobile Ads SDK (not served here): initialization does nothing and no binder is ever made (i stays null).
 */
package com.google.android.gms.ads.internal.client;

import android.content.Context;

public final class zzeu {
    private static final zzeu instance = new zzeu();

    /** Lock for f and g. */
    public final Object d = new Object();
    /** Initializing. */
    public boolean f;
    /** Initialized. */
    public boolean g;
    /** Lock for i. */
    public final Object h = new Object();
    /** The settings-manager binder. */
    public zzcy i;
    public zzem a;
    public zzey b;
    public zzel c;

    public static zzeu c() {
        return instance;
    }

    /** Ensures the settings-manager binder: there is none. */
    public void a(Context context) {
    }

    /** Initializes on the calling thread: nothing to do. */
    public void b() {
    }
}
