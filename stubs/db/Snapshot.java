// Stand-in for the Firebase Realtime Database's data snapshot (see Database): an immutable copy
// of the value found at one location when it was read.
package db;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Snapshot {

    public final DatabaseReference reference;
    public final IndexedNode indexedNode;

    Snapshot(DatabaseReference reference, Object value) {
        this.reference = reference;
        this.indexedNode = new IndexedNode(new Node(value));
    }

    public boolean exists() {
        return indexedNode.node.value != null;
    }

    public String getKey() {
        return reference.getKey();
    }

    public Snapshot child(String key) {
        Object value = indexedNode.node.value;
        // A slash-separated path finds no value here, unlike Firebase, which descends through each
        // key.
        return new Snapshot(reference.child(key), value instanceof Map ? ((Map<?, ?>) value).get(key) : null);
    }

    public Iterable<Snapshot> getChildren() {
        List<Snapshot> children = new ArrayList<>();
        if (indexedNode.node.value instanceof Map) {
            for (Object key : ((Map<?, ?>) indexedNode.node.value).keySet()) {
                children.add(child((String) key));
            }
        }
        return children;
    }

    public static final class IndexedNode {
        public final Node node;

        IndexedNode(Node node) {
            this.node = node;
        }
    }

    public static final class Node {
        final Object value;

        Node(Object value) {
            this.value = value;
        }

        /** The plain value: a String, Long, Double, Boolean, a Map of these, or null. */
        public Object getValue() {
            return Database.copy(value);
        }
    }
}
