/*
 * Plain stand-in for the client logger of the Google Mobile Ads SDK (not served here): messages are dropped.
 */
package com.google.android.gms.ads.internal.util.client;

public final class zzo {

    public static void a(String message) {
    }

    public static void d(String message, Throwable error) {
    }

    public static void f(String message) {
    }

    public static void g(String message, Throwable error) {
    }
}
