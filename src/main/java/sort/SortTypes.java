package sort;

/** Helper for choices held as ints from 1: gives the 0-based index; 0 (no value) throws. */
public final class SortTypes {

    public static int ordinal(int value) {
        if (value == 0) {
            throw null;
        }
        return value - 1;
    }
}
