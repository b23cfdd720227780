package app.fragment.exception;

import app.ui.q_2;

/**
 * Attach failure for a fragment; the caller supplies the message.
 */
public final class FragmentAttachException extends FragmentException {
    public FragmentAttachException(q_2 fragment, String message) {
        super(fragment, message);
    }
}
