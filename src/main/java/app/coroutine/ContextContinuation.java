package app.coroutine;

import app.coroutines.context.Continuation;
import app.coroutines.context.CoroutineContext;
import continuations.ContextContinuationImpl;
import results.ResultKt;

/**
 * Continuation whose context is set by the constructor; failures are rethrown, successes returned
 * unchanged.
 */
public final class ContextContinuation extends ContextContinuationImpl {
    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        return result;
    }
    public ContextContinuation(Continuation completion, CoroutineContext context) {
        super(completion, context);
    }
}
