/*
 * Set holding exactly one element, which contains, hashCode and toString all dereference, so the
 * element must be non-null.
 */
package app.immutable;

import app.text.StringSizes;

import java.util.Iterator;

public final class SingletonImmutableSet extends ImmutableSet {
    public final transient Object element;

    public SingletonImmutableSet(Object element) {
        this.element = element;
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean contains(Object target) {
        // Equality is decided by the stored element's equals.
        return this.element.equals(target);
    }

    @Override
    public final int copyIntoArray(Object[] dst) {
        // Returns the count written, here always 1, so dst needs at least one slot.
        dst[0] = this.element;
        return 1;
    }

    @Override // java.util.Collection, java.util.Set
    public final int hashCode() {
        // Equals the element's own hash, which is the sum of element hashes that the Set contract
        // asks for.
        return this.element.hashCode();
    }

    @Override // java.util.Collection, java.lang.Iterable, java.util.Set
    public final Iterator iterator() {
        return new SingletonIterator(this.element);
    }

    @Override // java.util.Collection, java.util.Set
    public final int size() {
        return 1;
    }

    @Override // java.util.AbstractCollection
    public final String toString() {
        String elementString = this.element.toString();
        // For an element whose text is "a", the result is "[a]".
        StringBuilder sb = new StringBuilder(StringSizes.capacity(2, elementString));
        sb.append('[');
        sb.append(elementString);
        sb.append(']');
        return sb.toString();
    }
}
