/*
 * Two-way mapping between datatransport Priority values and small integers, built once in a static
 * block. The HashMap is filled first and the SparseArray is built from its entries, so both
 * directions agree.
 */
package app.priority;

import android.util.SparseArray;

import com.google.android.datatransport.Priority;

import java.util.HashMap;
import java.util.Set;

public abstract class PriorityMapper {

    public static final SparseArray valueToPriority;
    public static final HashMap priorityToValue;

    static {
        valueToPriority = new SparseArray();
        priorityToValue = new HashMap();

        // DEFAULT maps to 0, VERY_LOW to 1 and HIGHEST to 2; other priorities have no entry.
        priorityToValue.put(Priority.DEFAULT, 0);
        priorityToValue.put(Priority.VERY_LOW, 1);
        priorityToValue.put(Priority.HIGHEST, 2);
        for (Priority priority : (Set<Priority>) priorityToValue.keySet()) {
            // HashMap order is arbitrary, but SparseArray.append still stores out-of-order keys
            // correctly.
            valueToPriority.append(((Integer) priorityToValue.get(priority)).intValue(), priority);
        }
    }

    public static int toValue(Priority priority) {
        Integer value = (Integer) priorityToValue.get(priority);
        // A Priority with no entry throws IllegalStateException, not a default.
        if (value == null) {
            throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
        }
        return value.intValue();
    }

    public static Priority fromValue(int value) {
        Priority priority = (Priority) valueToPriority.get(value);
        if (priority != null) {
            return priority;
        }
        // Any unmapped number, such as 5, throws IllegalArgumentException.
        throw new IllegalArgumentException("Unknown Priority for value " + value);
    }
}
