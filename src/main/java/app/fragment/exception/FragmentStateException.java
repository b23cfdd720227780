package app.fragment.exception;

import app.ui.q_2;

/**
 * Shared base, so state errors can be caught together.
 */
public abstract class FragmentStateException extends FragmentException {
    public FragmentStateException(q_2 fragment, String message) {
        super(fragment, message);
    }
}
