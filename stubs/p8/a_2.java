/*
 * Plain stand-in for the analytics connector's name lists of Firebase Analytics / the measurement SDK (stood in here): all empty.
 */
package p8;

import java.util.Collections;
import java.util.Set;

public final class a_2 {
    public static final Set<String> blockedEventNames = Collections.emptySet();
    public static final Set<String> blockedOrigins = Collections.emptySet();
    public static final Names blockedParameterNames = new Names();

    /** A list of names; size is its length. */
    public static final class Names {
        public final int size = 0;

        public Object get(int index) {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: 0");
        }
    }
}
