/*
 * Plain stand-in for the consent client of the User Messaging Platform consent SDK (not served here).
 */
package com.google.android.gms.internal.consent_sdk;

public final class b_2 {
}
