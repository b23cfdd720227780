/*
 * Plain stand-in for the future callback interface of the Google Mobile Ads SDK (not served here): success (l) and failure (o).
 */
package com.google.android.gms.internal.ads;

public interface zzhbt {

    void l(Object result);

    void o(Throwable error);
}
