/*
 * Plain stand-in for the consent information of the User Messaging Platform consent SDK (not served here): consent is not required, so ads may be requested.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzj {

    /** Whether ads may be requested. */
    public boolean a() {
        return true;
    }
}
