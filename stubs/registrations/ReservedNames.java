/*
 * Plain stand-in for the analytics connector's reserved origin names of Firebase Analytics / the measurement SDK (stood in here): none.
 */
package registrations;

import java.util.Collections;
import java.util.Set;

public final class ReservedNames {
    public static final Set<String> names = Collections.emptySet();
}
