/*
 * Callback that receives a result through resumeWith and exposes its context.
 */
package app.coroutines.context;

public interface Continuation {
    CoroutineContext getContext();

    void resumeWith(Object object);
}
