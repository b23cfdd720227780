/*
 * Lazily walks the union of the two sets in a UnionSet: every element of the first, then those of
 * the second that the first lacks. It computes one element ahead and holds it in next. The state
 * field records whether a computed element is waiting, the sets are exhausted, or a new element
 * must be computed.
 */
package app.immutable;

import app.enums.Ordinals;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class UnionIterator extends UnmodifiableIterator {
    public final Iterator firstIterator;
    public final Iterator secondIterator;
    public final UnionSet pair;
    public int state;
    public Object next;

    public UnionIterator(UnionSet unionSet) {
        this.pair = unionSet;
        // Starts at 2, the same value next() sets, so the first hasNext call computes an element.
        this.state = 2;
        this.firstIterator = unionSet.first.iterator();
        this.secondIterator = unionSet.second.iterator();
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        int state = this.state;
        if (state == 4) {
            // State 4 is set only while an element is being computed, so a hasNext call made from
            // inside that work, for example through first.contains, fails here.
            throw new IllegalStateException();
        }
        int ordinal = Ordinals.ordinal(state);
        if (ordinal != 0) {
            if (ordinal != 2) {
                // Computes the next element: all of the first set, then the second set's elements not in the first.
                this.state = 4;
                Iterator iterator = this.firstIterator;
                Object computed = null;
                if (iterator.hasNext()) {
                    computed = iterator.next();
                } else {
                    while (true) {
                        Iterator iterator2 = this.secondIterator;
                        if (iterator2.hasNext()) {
                            Object next = iterator2.next();
                            if (!this.pair.first.contains(next)) {
                                computed = next;
                                break;
                            }
                        } else {
                            this.state = 3;
                            break;
                        }
                    }
                }
                // Example: first {a, b} and second {b, c} yield a, b, c, with the second b
                // skipped.
                this.next = computed;
                if (this.state != 3) {
                    this.state = 1;
                    return true;
                }
                return false;
            }
            return false;
        }
        // Ordinal 0 returns true without computing, so repeated hasNext calls do not advance
        // either iterator.
        return true;
    }

    @Override // java.util.Iterator
    public final Object next() {
        if (hasNext()) {
            this.state = 2;
            Object element = this.next;
            // Clearing next drops the iterator's reference to the element just returned.
            this.next = null;
            return element;
        }
        throw new NoSuchElementException();
    }
}
