// Stand-in for a library-internal type: a copyable map of values by tag, with the set of tags marked, for MultiTypeHelper's kind 5.
package b2;

import java.util.HashMap;
import java.util.Map;

public final class g_2 {
    private final Map<String, f7.n_2> values = new HashMap<>();
    /** The tags marked; a Map from tag to Boolean. */
    public final Map<String, Boolean> t = new HashMap<>();

    /** A copy, so the original stays as it was. */
    public g_2 n() {
        g_2 copy = new g_2();
        copy.values.putAll(values);
        copy.t.putAll(t);
        return copy;
    }

    public void s(String tag, f7.n_2 value) {
        values.put(tag, value);
    }
}
