/*
 * A ParcelUtils subclass that adds no members.
 */
package com.google.android.gms.internal.base;

import m8.ParcelUtils;

public final class zao extends ParcelUtils {
}
