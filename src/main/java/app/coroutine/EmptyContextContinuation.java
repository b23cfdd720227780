/*
 * Restricted continuation whose context is always EmptyCoroutineContext. invokeSuspend rethrows
 * the exception carried by a failed Result and otherwise returns the resumed value as is, adding
 * no work of its own.
 */
package app.coroutine;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl;

public final class EmptyContextContinuation extends RestrictedContinuationImpl {

    @Override
    public final CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }
    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        return result;
    }
    public EmptyContextContinuation(Continuation completion) {
        super(completion);
    }
}
