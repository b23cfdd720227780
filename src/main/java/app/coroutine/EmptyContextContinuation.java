package app.coroutine;

import app.coroutines.context.Continuation;
import app.coroutines.context.CoroutineContext;
import app.coroutines.context.EmptyCoroutineContext;
import continuations.ContinuationImpl;
import results.ResultKt;

/**
 * Continuation that always runs in EmptyCoroutineContext.
 */
public final class EmptyContextContinuation extends ContinuationImpl {

    @Override
    public final CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }
    /**
     * A failed result is rethrown; a successful one is returned unchanged.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        return result;
    }
    public EmptyContextContinuation(Continuation completion) {
        super(completion);
    }
}
