package app.fragment.exception;

import nb.i_2;

import app.ui.q_2;

/**
 * Unchecked base; every fragment error keeps the fragment it concerns.
 */
public abstract class FragmentException extends RuntimeException {
    public final q_2 fragment;

    public FragmentException(q_2 fragment, String message) {
        super(message);
        i_2.e(fragment, "fragment");
        this.fragment = fragment;
    }
}
