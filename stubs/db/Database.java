// Stand-in for the Firebase Realtime Database: one JSON tree held in memory for the life of the
// process. Objects are TreeMaps (children ordered by key), leaves are String, Long, Double or
// Boolean; empty objects are not kept, so deleting the last child removes its parent too.
package db;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class Database {

    private static Database instance;

    private Object root;

    public static synchronized Database getInstance() {
        if (instance == null) {
            instance = new Database();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, List.of(), null, null);
    }

    synchronized Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        // Objects always come back as maps, even with index keys, whereas the SDK gives a List for
        // mostly numeric keys.
        return copy(node);
    }

    /** Writes every value (already in tree form, null deletes) as one change. */
    synchronized void write(Map<List<String>, Object> values) {
        for (Map.Entry<List<String>, Object> entry : values.entrySet()) {
            root = setAt(root, entry.getKey(), 0, entry.getValue());
        }
    }

    private static Object setAt(Object node, List<String> path, int depth, Object value) {
        if (depth == path.size()) {
            return value;
        }
        @SuppressWarnings("unchecked")
        TreeMap<String, Object> map = node instanceof TreeMap ? (TreeMap<String, Object>) node : new TreeMap<>();
        Object child = setAt(map.get(path.get(depth)), path, depth + 1, value);
        if (child == null) {
            map.remove(path.get(depth));
        } else {
            map.put(path.get(depth), child);
        }
        return map.isEmpty() ? null : map;
    }

    /** Turns a value handed to a write into tree form; throws for types the tree cannot hold. */
    static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float || value instanceof Double) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Map || value instanceof List) {
            TreeMap<String, Object> map = new TreeMap<>();
            if (value instanceof List) {
                List<?> list = (List<?>) value;
                for (int i = 0; i < list.size(); i++) {
                    putTree(map, String.valueOf(i), list.get(i));
                }
            } else {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    putTree(map, DatabaseReference.checkKey(String.valueOf(entry.getKey())), entry.getValue());
                }
            }
            return map.isEmpty() ? null : map;
        }
        throw new IllegalArgumentException("Cannot store a " + value.getClass().getName() + " in the database");
    }

    private static void putTree(TreeMap<String, Object> map, String key, Object value) {
        Object tree = toTree(value);
        if (tree != null) {
            map.put(key, tree);
        }
    }

    /** A deep copy in which objects become LinkedHashMaps keeping the key order. */
    static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
            copy.put((String) entry.getKey(), copy(entry.getValue()));
        }
        return copy;
    }
}
