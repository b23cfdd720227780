package androidx.lifecycle;

import androidx.savedstate.SavedStateRegistry;

import kotlin.jvm.internal.Intrinsics;

public final class t0_2 implements LifecycleEventObserver, AutoCloseable {
    public boolean C;
    public final String x;
    public final SavedStateHandle y;

    public t0_2(String key, SavedStateHandle handle) {
        this.x = key;
        this.y = handle;
    }

    public final void c(SavedStateRegistry registry, Lifecycle lifecycle) {
        Intrinsics.checkNotNullParameter(registry, "registry");
        Intrinsics.checkNotNullParameter(lifecycle, "lifecycle");
        if (this.C) {
            throw new IllegalStateException("Already attached to lifecycleOwner");
        }
        this.C = true;
        lifecycle.addObserver(this);
        SavedStateRegistry.SavedStateProvider provider = this.y.savedStateProvider();
        registry.registerSavedStateProvider(this.x, provider);
    }

    @Override // java.lang.AutoCloseable
    public final void close() {
    }

    @Override // androidx.lifecycle.LifecycleEventObserver
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            this.C = false;
            source.getLifecycle().removeObserver(this);
        }
    }
}
