package app.priority;

import android.util.SparseArray;

import d5.c_2;

import java.util.HashMap;
import java.util.Set;

import k0.d_2;

public abstract class PriorityMapper {

    public static final SparseArray valueToPriority;
    public static final HashMap priorityToValue;

    static {
        final SparseArray sparseArray = new SparseArray();
        valueToPriority = sparseArray;

        final HashMap map = new HashMap();
        priorityToValue = map;

        map.put(c_2.DEFAULT, 0);
        priorityToValue.put(c_2.VERY_LOW, 1);
        priorityToValue.put(c_2.HIGHEST, 2);
        // The reverse table is built from the forward map, so any entry added above is also found
        // by fromValue.
        for (c_2 priority : (Set<c_2>) priorityToValue.keySet()) {
            sparseArray.append(((Integer) priorityToValue.get(priority)).intValue(), priority);
        }
    }

    /**
     * Throws rather than defaulting when a priority has no mapping.
     */
    public static int toValue(c_2 priority) {
        Integer value = (Integer) priorityToValue.get(priority);
        if (value == null) {
            throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
        }
        return value.intValue();
    }

    /**
     * Only 0, 1 and 2 map back: fromValue(2) gives HIGHEST, fromValue(3) throws.
     */
    public static c_2 fromValue(int value) {
        c_2 priority = (c_2) valueToPriority.get(value);
        if (priority != null) {
            return priority;
        }
        throw new IllegalArgumentException(d_2.k(value, "Unknown Priority for value "));
    }
}
