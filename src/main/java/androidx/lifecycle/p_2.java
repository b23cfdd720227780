package androidx.lifecycle;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

public final class p_2 implements LifecycleEventObserver, CoroutineScope {
    public final CoroutineContext y;
    public final Lifecycle x;

    public p_2(Lifecycle lifecycle, CoroutineContext coroutineContext) {
        Intrinsics.checkNotNullParameter(coroutineContext, "coroutineContext");
        this.x = lifecycle;
        this.y = coroutineContext;
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            Job jobHandle = (Job) coroutineContext.get(Job.Key);
            if (jobHandle != null) {
                jobHandle.cancel((CancellationException) null);
            }
        }
    }

    @Override // kotlinx.coroutines.CoroutineScope
    public final CoroutineContext getCoroutineContext() {
        return this.y;
    }

    @Override // androidx.lifecycle.LifecycleEventObserver
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        Lifecycle lifecycleRegistry = this.x;
        if (lifecycleRegistry.getCurrentState().compareTo(Lifecycle.State.DESTROYED) <= 0) {
            lifecycleRegistry.removeObserver(this);
            Job jobHandle = (Job) this.y.get(Job.Key);
            if (jobHandle != null) {
                jobHandle.cancel((CancellationException) null);
            }
        }
    }
}
