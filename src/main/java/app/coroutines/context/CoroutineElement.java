/*
 * Base class for context elements that carry a fixed key: getKey returns the key given at
 * construction, and fold applies the combiner exactly once to this element, since it is the only
 * entry.
 */
package app.coroutines.context;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

/**
 * An element that is itself a one-element context. minusKey, plus and get use the shared
 * CoroutineContext.Element default behaviour for single elements.
 */
public abstract class CoroutineElement
implements CoroutineContext.Element {
    public final CoroutineContext.Key key;

    /**
     * The key is stored as given, and null is not rejected here.
     */
    public CoroutineElement(CoroutineContext.Key key) {
        this.key = key;
    }

    @Override
    public final CoroutineContext.Key getKey() {
        return this.key;
    }

    @Override
    public final Object fold(Object object, Function2 combiner) {
        return combiner.invoke(object, this);
    }

    /**
     * Not final, so subclasses may replace the default removal and lookup, while plus and fold
     * stay fixed.
     */
    @Override
    public CoroutineContext minusKey(CoroutineContext.Key key) {
        return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext coroutineContext) {
        return CoroutineContext.Element.DefaultImpls.plus(this, coroutineContext);
    }

    @Override
    public CoroutineContext.Element get(CoroutineContext.Key key) {
        return CoroutineContext.Element.DefaultImpls.get(this, key);
    }
}
