/*
 * Exception for adding a fragment to an unsuitable container, carrying that container.
 */
package app.fragment.exception;

import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

import androidx.fragment.app.Fragment;

public final class FragmentContainerException extends FragmentException {
    public final ViewGroup container;

    private static String describe(Fragment fragment, ViewGroup container, int modeSelector) {
        // Selector 1 null-checks the fragment and gives the not-a-FragmentContainerView message;
        // any other value gives the <fragment>-tag message.
        switch (modeSelector) {
            case 1:
                Intrinsics.checkNotNullParameter(fragment, "fragment");
                return "Attempting to add fragment " + fragment + " to container " + container +
                        " which is not a FragmentContainerView";
            default:
                return "Attempting to use <fragment> tag to add fragment " + fragment + " to container " + container;
        }
    }

    public FragmentContainerException(Fragment fragment, ViewGroup container, int modeSelector) {
        // describe is static because the message has to exist before super runs.
        super(fragment, describe(fragment, container, modeSelector));
        this.container = container;
    }
}
