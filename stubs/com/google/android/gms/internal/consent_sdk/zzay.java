/*
 * Plain stand-in for the consent form builder interface of the User Messaging Platform consent SDK (not served here).
 */
package com.google.android.gms.internal.consent_sdk;

public interface zzay {

    zzay d(zzbs config);
}
