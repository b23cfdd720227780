/*
 * Ties a coroutine scope to a lifecycle and cancels the scope's job once the lifecycle is
 * destroyed. The o_2 kind-0 body registers this object as an observer when the lifecycle is not
 * yet destroyed.
 */
package androidx.lifecycle;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

public final class p_2 implements LifecycleEventObserver, CoroutineScope {
    public final CoroutineContext coroutineContext;
    public final Lifecycle lifecycle;

    public p_2(Lifecycle lifecycle, CoroutineContext coroutineContext) {
        Intrinsics.checkNotNullParameter(coroutineContext, "coroutineContext");
        this.lifecycle = lifecycle;
        this.coroutineContext = coroutineContext;
        // If the lifecycle is already destroyed when the scope is built, the job is cancelled
        // immediately, because no later state event would do it.
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            Job jobHandle = (Job) coroutineContext.get(Job.Key);
            if (jobHandle != null) {
                jobHandle.cancel((CancellationException) null);
            }
        }
    }

    @Override // kotlinx.coroutines.CoroutineScope
    public final CoroutineContext getCoroutineContext() {
        return this.coroutineContext;
    }

    @Override // androidx.lifecycle.LifecycleEventObserver
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        Lifecycle lifecycleRegistry = this.lifecycle;
        // DESTROYED is the lowest state, so this test holds only once the lifecycle is destroyed.
        // The observer then removes itself so it gets no further events, and cancels the job.
        if (lifecycleRegistry.getCurrentState().compareTo(Lifecycle.State.DESTROYED) <= 0) {
            lifecycleRegistry.removeObserver(this);
            Job jobHandle = (Job) this.coroutineContext.get(Job.Key);
            if (jobHandle != null) {
                jobHandle.cancel((CancellationException) null);
            }
        }
    }
}
