package androidx.lifecycle;

import app.coroutines.context.CoroutineContext;
import coroutines.CoroutineScope;
import coroutines.Job;
import coroutines.JobHandle;
import intrinsics.Intrinsics;

public final class p_2 implements s_2, CoroutineScope {
    public final CoroutineContext y;
    public final w_2 x;

    public p_2(w_2 lifecycle, CoroutineContext coroutineContext) {
        Intrinsics.checkNotNullParameter(coroutineContext, "coroutineContext");
        this.x = lifecycle;
        this.y = coroutineContext;
        if (lifecycle.d == n_2.DESTROYED) {
            JobHandle jobHandle = (JobHandle) coroutineContext.get(Job.Key);
            if (jobHandle != null) {
                jobHandle.cancel(null);
            }
        }
    }

    @Override // coroutines.CoroutineScope
    public final CoroutineContext getCoroutineContext() {
        return this.y;
    }

    @Override // androidx.lifecycle.s_2
    public final void a(u_2 source, m_2 event) {
        w_2 lifecycleRegistry = this.x;
        if (lifecycleRegistry.d.compareTo(n_2.DESTROYED) <= 0) {
            lifecycleRegistry.f(this);
            JobHandle jobHandle = (JobHandle) this.y.get(Job.Key);
            if (jobHandle != null) {
                jobHandle.cancel(null);
            }
        }
    }
}
