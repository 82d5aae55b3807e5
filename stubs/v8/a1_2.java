// Stand-in for a library-internal type: the manager whose entries MultiTypeHelper's default kind picks the highest of, per name.
package v8;

import java.util.LinkedHashMap;
import java.util.Map;

public final class a1_2 {
    /** Entries by id. */
    public final Map<Object, x0_2> e = new LinkedHashMap<>();
}
