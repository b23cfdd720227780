/*
 * Concrete FragmentStateException subtype that forwards its fragment and message unchanged.
 */
package app.fragment.exception;

import androidx.fragment.app.Fragment;

public final class FragmentReuseException extends FragmentStateException {
    public FragmentReuseException(Fragment fragment, String message) {
        super(fragment, message);
    }
}
