package app.immutable;

import java.util.Iterator;

/**
 * Hash set with two arrays. elements holds the first size entries in order, and table is the probe
 * table indexed through mask. hash is the cached hash code.
 */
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
        // The empty set uses one zero-length array as both elements and table, so contains stops
        // before probing.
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
    public final boolean contains(Object obj) {
        // Null is never stored, so it returns false here before hashCode would throw.
        if (obj == null) {
            return false;
        }
        Object[] objArr = this.table;
        if (objArr.length == 0) {
            return false;
        }
        // Linear probing through the hash table until an empty slot or a match is found.
        for (int index = com.bumptech.glide.d_2.S(obj.hashCode());; index++) {
            // The mask wraps the probe index. For example, with mask 7, index 9 reads slot 1.
            Object obj2 = objArr[this.mask & index];
            if (obj2 == null) {
                return false;
            }
            if (obj2.equals(obj)) {
                return true;
            }
        }
    }

    @Override
    public final int copyIntoArray(Object[] objArr) {
        Object[] objArr2 = this.elements;
        int i = this.size;
        // The caller's array must hold at least size slots. Only the first size entries are
        // copied.
        System.arraycopy(objArr2, 0, objArr, 0, i);
        return i;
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
