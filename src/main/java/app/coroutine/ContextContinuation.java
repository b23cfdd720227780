/*
 * Continuation bound to a supplied coroutine context: resuming rethrows a failed Result through
 * throwOnFailure and otherwise returns the value unchanged.
 */
package app.coroutine;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContextContinuation extends ContinuationImpl {
    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        return result;
    }
    public ContextContinuation(Continuation completion, CoroutineContext context) {
        super(completion, context);
    }
}
