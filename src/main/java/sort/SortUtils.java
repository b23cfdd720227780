package sort;

/**
 * Helpers for the list's sort choices, held as ints: sort by 1 name, 2 date modified, 3 size; sort
 * order 1 ascending, 2 descending. 0 stands for no value.
 */
public final class SortUtils {

    /** Throws NullPointerException for 0 (no value). */
    public static void checkValue(int value) {
        if (value == 0) {
            throw null;
        }
    }

    /** The stored name of a sort-by value, as read back by the PDF queries. */
    public static String sortByName(int sortBy) {
        switch (sortBy) {
            case 1:
                return "name";
            case 2:
                return "date modified";
            case 3:
                return "size";
            default:
                throw null;
        }
    }

    /** The stored name of a sort-order value. */
    public static String sortOrderName(int sortOrder) {
        switch (sortOrder) {
            case 1:
                return "ascending";
            case 2:
                return "descending";
            default:
                throw null;
        }
    }
}
