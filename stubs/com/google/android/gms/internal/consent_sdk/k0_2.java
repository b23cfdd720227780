/*
 * Plain stand-in for the consent form of the User Messaging Platform consent SDK (not served here): no form is shown.
 */
package com.google.android.gms.internal.consent_sdk;

public final class k0_2 {

    public k0_2(b_2 client, zzbs config) {
    }
}
