/*
 * Plain stand-in for an interface of the Google Mobile Ads SDK (not served here).
 */
package com.google.android.gms.internal.ads;

import android.content.Context;

public interface zzdno {

    void p(boolean enabled, Context context, zzdde source) throws zzdnn;
}
