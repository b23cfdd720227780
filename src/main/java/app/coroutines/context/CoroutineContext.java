package app.coroutines.context;

import contracts.Combiner;

/**
 * Elements are looked up by ElementKey, contexts are joined with plus and narrowed with minusKey.
 */
public interface CoroutineContext {
    Object fold(Object object, Combiner combiner);

    CoroutineContext minusKey(ElementKey key);

    CoroutineContext plus(CoroutineContext coroutineContext);

    ContextElement get(ElementKey key);
}
