package app.immutable;

import app.checks.CursorUtil;

import java.util.Objects;

/**
 * Exposes length elements stored in alternate slots of a shared backing array.
 */
public final class RegularImmutableList extends ImmutableList {
    public final transient Object[] elements;
    public final transient int length;
    public final transient int offset;

    public RegularImmutableList(Object[] objArr, int i, int i10) {
        this.elements = objArr;
        this.offset = i;
        this.length = i10;
    }

    @Override // java.util.List
    public final Object get(int i) {
        // The index is checked against length, not the array size. For example, with offset 1,
        // index 2 reads elements[5].
        CursorUtil.checkElementIndex(i, this.length);
        // Reads every second slot of the backing array, starting at the offset.
        Object obj = this.elements[(i * 2) + this.offset];
        Objects.requireNonNull(obj);
        return obj;
    }

    @Override // java.util.List
    public final int size() {
        return this.length;
    }
}
