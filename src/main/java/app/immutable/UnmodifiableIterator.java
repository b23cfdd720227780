/*
 * Base iterator whose remove always throws UnsupportedOperationException and, being final, cannot
 * be overridden.
 */
package app.immutable;

import java.util.Iterator;

public abstract class UnmodifiableIterator implements Iterator {
    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
