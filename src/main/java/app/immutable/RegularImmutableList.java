/*
 * Read-only list view over a shared array that takes every second slot from a start offset, with
 * length giving the element count, not the array size.
 */
package app.immutable;

import app.checks.CursorUtil;

import java.util.Objects;

public final class RegularImmutableList extends ImmutableList {
    public final transient Object[] elements;
    public final transient int length;
    public final transient int offset;

    public RegularImmutableList(Object[] elements, int offset, int length) {
        this.elements = elements;
        this.offset = offset;
        this.length = length;
    }

    @Override // java.util.List
    public final Object get(int index) {
        // The bounds check uses length, so indexes 0 to length-1 are allowed; with offset 1 and
        // index 2 the read hits slot 5.
        CursorUtil.checkElementIndex(index, this.length);
        // Reads every second slot of the backing array, starting at the offset.
        Object element = this.elements[(index * 2) + this.offset];
        Objects.requireNonNull(element);
        return element;
    }

    @Override // java.util.List
    public final int size() {
        return this.length;
    }
}
