package app.coroutines.context;

import contracts.Combiner;

import util.ElementDefaults;

/**
 * An element that is itself a one-element context. minusKey, plus and get use the shared
 * ElementDefaults behaviour for single elements.
 */
public abstract class CoroutineElement
implements ContextElement {
    public final ElementKey key;

    public CoroutineElement(ElementKey key) {
        this.key = key;
    }

    @Override
    public final ElementKey getKey() {
        return this.key;
    }

    @Override
    public final Object fold(Object object, Combiner combiner) {
        // The combiner runs exactly once, with this element as the only element.
        return combiner.combine(object, this);
    }

    @Override
    public CoroutineContext minusKey(ElementKey key) {
        return ElementDefaults.minusKey(this, key);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext coroutineContext) {
        return ElementDefaults.plus(this, coroutineContext);
    }

    @Override
    public ContextElement get(ElementKey key) {
        return ElementDefaults.get(this, key);
    }
}
