/*
 * Plain stand-in for AdRequest of the Google Mobile Ads SDK (not served here): a request that carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public AdRequest(Builder builder) {
    }

    public static class Builder {
    }
}
