/*
 * Concrete FragmentException subtype that passes its fragment and message to the base class.
 */
package app.fragment.exception;

import androidx.fragment.app.Fragment;

public final class FragmentAttachException extends FragmentException {
    public FragmentAttachException(Fragment fragment, String message) {
        super(fragment, message);
    }
}
