// Stand-in for a library-internal type: the manager whose entries MultiTypeHelper's default kind picks the latest of, per name.
package app.misc.support;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SchemaManager {
    /** Entries by id. */
    public final Map<Object, SchemaEntry> entries = new LinkedHashMap<>();
}
