/*
 * Builds a new SavedStateHandlesVM on every create call, ignoring the requested class and extras.
 * The unchecked cast returns that object as T.
 */
package androidx.lifecycle;

import androidx.lifecycle.viewmodel.CreationExtras;

public final class u0_2 implements ViewModelProvider.Factory {
    @Override // androidx.lifecycle.ViewModelProvider.Factory
    public final <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) {
        return (T) new SavedStateHandlesVM();
    }
}
