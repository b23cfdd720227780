/*
 * Holds a FragmentManager as a fixed reference set at construction.
 */
package app.ui;

import androidx.fragment.app.FragmentManager;

public final class ControllerHolder {
    public final FragmentManager owner;

    public ControllerHolder(FragmentManager owner) {
        this.owner = owner;
    }
}
