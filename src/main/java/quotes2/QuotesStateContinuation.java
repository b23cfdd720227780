package quotes2;

import continuations.ContextContinuationImpl;

public final class QuotesStateContinuation extends ContextContinuationImpl {
    public final b1.s_2 flow;
    public int labelBits;
    public Object result;

    public QuotesStateContinuation(b1.s_2 flowCollector, cb.c_2 continuation) {
        super(continuation);
        this.flow = flowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Stores the resumed value and sets the top bit of labelBits before re-entering flow.i
        // with this same continuation.
        this.labelBits |= Integer.MIN_VALUE;
        return this.flow.i(null, this);
    }
}
