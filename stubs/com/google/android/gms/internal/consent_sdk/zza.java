/*
 * Plain stand-in for the entry point of the User Messaging Platform consent SDK (not served here): it gives the consent information (b).
 */
package com.google.android.gms.internal.consent_sdk;

import android.content.Context;

public final class zza {
    private static final zza instance = new zza();

    private final zzj consentInformation = new zzj();

    public static zza a(Context context) {
        return instance;
    }

    public zzj b() {
        return this.consentInformation;
    }
}
