// Stand-in for a library-internal type: a copyable map of values by tag, with the set of tags marked, for MultiTypeHelper's kind 5.
package app.misc.support;

import java.util.HashMap;
import java.util.Map;

public final class TaggedValues {
    private final Map<String, TaggedValue> values = new HashMap<>();
    /** The tags marked; a Map from tag to Boolean. */
    public final Map<String, Boolean> marked = new HashMap<>();

    /** A copy, so the original stays as it was. */
    public TaggedValues copy() {
        TaggedValues copy = new TaggedValues();
        copy.values.putAll(values);
        copy.marked.putAll(marked);
        return copy;
    }

    public void put(String tag, TaggedValue value) {
        values.put(tag, value);
    }
}
