package androidx.lifecycle;

import intrinsics.Intrinsics;
import providers.StateProvider;
import statestore.SavedStateRegistry;

public final class t0_2 implements s_2, AutoCloseable {
    public boolean C;
    public final String x;
    public final s0_2 y;

    public t0_2(String key, s0_2 handles) {
        this.x = key;
        this.y = handles;
    }

    public final void c(SavedStateRegistry registry, w_2 lifecycle) {
        Intrinsics.checkNotNullParameter(registry, "registry");
        Intrinsics.checkNotNullParameter(lifecycle, "lifecycle");
        if (this.C) {
            throw new IllegalStateException("Already attached to lifecycleOwner");
        }
        this.C = true;
        lifecycle.a(this);
        StateProvider provider = (StateProvider) this.y.a.F;
        registry.register(this.x, provider);
    }

    @Override // java.lang.AutoCloseable
    public final void close() {
    }

    @Override // androidx.lifecycle.s_2
    public final void a(u_2 source, m_2 event) {
        if (event == m_2.ON_DESTROY) {
            this.C = false;
            source.o().f(this);
        }
    }
}
