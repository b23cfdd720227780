/*
 * Context with no elements that acts as the identity for joining: plus returns the other context
 * unchanged, get always finds nothing, minusKey returns itself, and fold returns the initial
 * value.
 */
package app.coroutines.context;

import java.io.Serializable;

import kotlin.coroutines.CoroutineContext.Element;
import kotlin.coroutines.CoroutineContext.Key;
import kotlin.jvm.functions.Function2;

public final class EmptyCoroutineContext
implements CoroutineContext,
Serializable {
    public static final EmptyCoroutineContext INSTANCE = new EmptyCoroutineContext();

    @Override
    public final Object fold(Object object, Function2 combiner) {
        // The combiner is never invoked because there are no elements.
        return object;
    }

    /**
     * Every empty context hashes to 0.
     */
    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }

    @Override
    public final CoroutineContext minusKey(Key key) {
        return this;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext coroutineContext) {
        return coroutineContext;
    }

    @Override
    public final Element get(Key key) {
        return null;
    }
}
