/*
 * Stateless context key, shared through the static INSTANCE field.
 */
package app.coroutines.context;

import kotlin.coroutines.CoroutineContext.Key;

public final class CoroutineKey
implements Key {
    public static final CoroutineKey INSTANCE = new CoroutineKey();
}
