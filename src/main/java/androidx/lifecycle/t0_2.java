/*
 * Connects a SavedStateHandle's provider to a saved-state registry under a key, and observes the
 * lifecycle until ON_DESTROY. attachToLifecycle may run only once per attachment; the destroy
 * event clears the flag and removes the observer, after which attaching again is allowed. close
 * does nothing.
 */
package androidx.lifecycle;

import androidx.savedstate.SavedStateRegistry;

import kotlin.jvm.internal.Intrinsics;

public final class t0_2 implements LifecycleEventObserver, AutoCloseable {
    public boolean isAttached;
    public final String key;
    public final SavedStateHandle handle;

    public t0_2(String key, SavedStateHandle handle) {
        this.key = key;
        this.handle = handle;
    }

    public final void attachToLifecycle(SavedStateRegistry registry, Lifecycle lifecycle) {
        Intrinsics.checkNotNullParameter(registry, "registry");
        Intrinsics.checkNotNullParameter(lifecycle, "lifecycle");
        // A second attach without an ON_DESTROY in between throws, and the flag is set before any
        // registration happens.
        if (this.isAttached) {
            throw new IllegalStateException("Already attached to lifecycleOwner");
        }
        this.isAttached = true;
        lifecycle.addObserver(this);
        SavedStateRegistry.SavedStateProvider provider = this.handle.savedStateProvider();
        // Registers the handle's provider under this object's key.
        registry.registerSavedStateProvider(this.key, provider);
    }

    @Override // java.lang.AutoCloseable
    public final void close() {
    }

    @Override // androidx.lifecycle.LifecycleEventObserver
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Other events are ignored.
        if (event == Lifecycle.Event.ON_DESTROY) {
            this.isAttached = false;
            source.getLifecycle().removeObserver(this);
        }
    }
}
