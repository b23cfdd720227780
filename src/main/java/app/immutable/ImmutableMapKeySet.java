/*
 * Presents a map's keys as a read-only set: membership and size come from the map, while iteration
 * and array copying go through the given list.
 */
package app.immutable;

public final class ImmutableMapKeySet extends ImmutableSet {
    public final transient RegularImmutableList list;
    public final transient ImmutableMap map;

    public ImmutableMapKeySet(ImmutableMap immutableMap, RegularImmutableList regularImmutableList) {
        this.map = immutableMap;
        this.list = regularImmutableList;
    }

    @Override
    public final ImmutableList asList() {
        throw null;
    }

    @Override
    public final boolean contains(Object object) {
        // A key counts as present only when map.get returns a non-null value for it.
        return this.map.get(object) != null;
    }

    @Override
    public final int copyIntoArray(Object[] objectArr) {
        return this.list.copyIntoArray(objectArr);
    }

    @Override
    public final UnmodifiableIterator iterator() {
        return this.list.listIterator(0);
    }

    @Override
    public final int size() {
        return this.map.size;
    }
}
