package app.fragment.exception;

import app.ui.q_2;

/**
 * State error subtype; the caller supplies fragment and message.
 */
public final class FragmentReuseException extends FragmentStateException {
    public FragmentReuseException(q_2 fragment, String message) {
        super(fragment, message);
    }
}
