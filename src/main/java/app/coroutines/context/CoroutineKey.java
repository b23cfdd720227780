package app.coroutines.context;

/**
 * Has no state. Callers use the shared INSTANCE.
 */
public final class CoroutineKey
implements ElementKey {
    public static final CoroutineKey INSTANCE = new CoroutineKey();
}
