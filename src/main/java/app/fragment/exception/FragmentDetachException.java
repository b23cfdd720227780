/*
 * Concrete FragmentStateException subtype that forwards its fragment and message unchanged.
 */
package app.fragment.exception;

import androidx.fragment.app.Fragment;

public final class FragmentDetachException extends FragmentStateException {
    public FragmentDetachException(Fragment fragment, String message) {
        super(fragment, message);
    }
}
