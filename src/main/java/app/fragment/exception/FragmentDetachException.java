package app.fragment.exception;

import app.ui.q_2;

/**
 * State error subtype; the caller supplies fragment and message.
 */
public final class FragmentDetachException extends FragmentStateException {
    public FragmentDetachException(q_2 fragment, String message) {
        super(fragment, message);
    }
}
