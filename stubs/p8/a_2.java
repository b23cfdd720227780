/*
 * Plain stand-in for the analytics connector's name lists of Firebase Analytics / the measurement SDK (stood in here): all empty.
 */
package p8;

import java.util.Collections;
import java.util.Set;

public final class a_2 {
    public static final Set<String> b = Collections.emptySet();
    public static final Set<String> c = Collections.emptySet();
    public static final Names d = new Names();

    /** A list of names: D is its size. */
    public static final class Names {
        public final int D = 0;

        public Object get(int index) {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: 0");
        }
    }
}
