/*
 * Plain stand-in for an extension-constructor supplier of the Google Mobile Ads SDK (not served here): there is no extension.
 */
package com.google.android.gms.internal.ads;

import java.lang.reflect.Constructor;

public class zzafs {

    public Constructor<?> a_5() throws ClassNotFoundException {
        return null;
    }
}
