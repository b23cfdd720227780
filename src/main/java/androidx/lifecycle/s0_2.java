/*
 * Reads values from a SavedStateHandle by key. The handle must be set before get is called.
 */
package androidx.lifecycle;

public final class s0_2 {
    public SavedStateHandle handle;

    public final Object get(String key) {
        return this.handle.get(key);
    }
}
