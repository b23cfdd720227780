/*
 * Abstract intermediate FragmentException whose constructor only forwards fragment and message.
 */
package app.fragment.exception;

import androidx.fragment.app.Fragment;

public abstract class FragmentStateException extends FragmentException {
    public FragmentStateException(Fragment fragment, String message) {
        super(fragment, message);
    }
}
