package app.coroutines.context;

import contracts.Combiner;
import kotlin.coroutines.CoroutineContext.Element;
import kotlin.coroutines.CoroutineContext.Key;

/**
 * Elements are looked up by ElementKey, contexts are joined with plus and narrowed with minusKey.
 */
public interface CoroutineContext {
    Object fold(Object object, Combiner combiner);

    CoroutineContext minusKey(Key key);

    CoroutineContext plus(CoroutineContext coroutineContext);

    Element get(Key key);
}
