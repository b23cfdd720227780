/*
 * Plain stand-in for a section reader of the Google Mobile Ads SDK (not served here).
 */
package com.google.android.gms.internal.ads;

public final class zzaqu {

    public zzaqu(Object payloadReader) {
    }
}
