/*
 * Immutable hash set built from an ordered elements array, of which only the first size slots
 * count, and a separate table that contains probes. The hash code is stored rather than
 * recomputed. The shared empty instance uses one zero-length array for both, with zero hash, mask
 * and size.
 */
package app.immutable;

import java.util.Iterator;

public final class RegularImmutableSet extends ImmutableSet {
    public static final RegularImmutableSet EMPTY;
    public static final Object[] EMPTY_ARRAY;
    public final transient Object[] elements;
    public final transient int hash;
    public final transient int mask;
    public final transient int size;
    public final transient Object[] table;

    static {
        EMPTY_ARRAY = new Object[0];
        EMPTY = new RegularImmutableSet(0, 0, 0, EMPTY_ARRAY, EMPTY_ARRAY);
    }

    public RegularImmutableSet(int hash, int mask, int size, Object[] elements, Object[] table) {
        this.elements = elements;
        this.hash = hash;
        this.table = table;
        this.mask = mask;
        this.size = size;
    }

    @Override
    public final ImmutableList asImmutableList() {
        return ImmutableList.fromArray(this.elements, this.size);
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean contains(Object target) {
        // Null is never a member, so it returns false before any hashing.
        if (target == null) {
            return false;
        }
        Object[] table = this.table;
        // An empty table, as in EMPTY, answers false without probing.
        if (table.length == 0) {
            return false;
        }
        // Linear probing through the hash table until an empty slot or a match is found.
        for (int index = com.bumptech.glide.d_2.S(target.hashCode());; index++) {
            // The index only grows and masking picks the slot; for example, mask 7 and index 9
            // give slot 1. The loop ends only at a null slot or an equal element, so the table
            // must keep at least one null slot.
            Object candidate = table[this.mask & index];
            if (candidate == null) {
                return false;
            }
            if (candidate.equals(target)) {
                return true;
            }
        }
    }

    @Override
    public final int copyIntoArray(Object[] dst) {
        Object[] elements = this.elements;
        int size = this.size;
        // Copies just the first size elements to the front of dst, which must hold at least size
        // slots.
        System.arraycopy(elements, 0, dst, 0, size);
        return size;
    }

    @Override // java.util.Collection, java.util.Set
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final Object[] internalArray() {
        return this.elements;
    }

    @Override
    public final int internalArrayEnd() {
        return this.size;
    }

    @Override
    public final int internalArrayStart() {
        return 0;
    }

    @Override // java.util.Collection, java.lang.Iterable, java.util.Set
    public final Iterator iterator() {
        return asList().listIterator(0);
    }

    @Override // java.util.Collection, java.util.Set
    public final int size() {
        return this.size;
    }
}
