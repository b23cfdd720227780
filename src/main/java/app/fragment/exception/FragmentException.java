/*
 * Abstract unchecked base for the fragment exceptions; it stores the fragment involved.
 */
package app.fragment.exception;

import kotlin.jvm.internal.Intrinsics;

import androidx.fragment.app.Fragment;

public abstract class FragmentException extends RuntimeException {
    public final Fragment fragment;

    public FragmentException(Fragment fragment, String message) {
        super(message);
        // The message is set first, then a null fragment fails the Kotlin check before being
        // stored.
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        this.fragment = fragment;
    }
}
