/*
 * Plain stand-in for a cache-directory supplier interface of the Google Mobile Ads SDK (not served here).
 */
package com.google.android.gms.internal.ads;

import java.io.File;

public interface zzatz {

    File a_5();
}
