package app.coroutines.context;

import kotlin.coroutines.CoroutineContext.Element;
import kotlin.coroutines.CoroutineContext.Key;
import kotlin.jvm.functions.Function2;

/**
 * Elements are looked up by Key, contexts are joined with plus and narrowed with minusKey.
 */
public interface CoroutineContext {
    Object fold(Object object, Function2 combiner);

    CoroutineContext minusKey(Key key);

    CoroutineContext plus(CoroutineContext coroutineContext);

    Element get(Key key);
}
