// Stand-in for the Firebase Realtime Database's reference and query (see Database): a location in
// the tree, optionally narrowed to the children whose given child equals a value.
package db;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.workout.tasks.Task;

public final class DatabaseReference {

    private final Database database;
    private final List<String> path;
    private final String orderBy;
    private final String equalTo;

    DatabaseReference(Database database, List<String> path, String orderBy, String equalTo) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
        this.equalTo = equalTo;
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public DatabaseReference child(String relativePath) {
        return new DatabaseReference(database, append(path, relativePath), null, null);
    }

    public DatabaseReference orderByChild(String key) {
        return new DatabaseReference(database, path, checkKey(key), equalTo);
    }

    public DatabaseReference equalTo(String value) {
        return new DatabaseReference(database, path, orderBy, value);
    }

    /** Reads the value once and hands it to the listener on the main thread. */
    public void addListenerForSingleValueEvent(final ValueListener listener) {
        // This stub reads the value at call time and defers only the callback, while Firebase
        // performs the read itself asynchronously.
        Object value = database.read(path);
        if (orderBy != null && equalTo != null && value instanceof Map) {
            Map<String, Object> matches = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (entry.getValue() instanceof Map && equalTo.equals(((Map<?, ?>) entry.getValue()).get(orderBy))) {
                    matches.put((String) entry.getKey(), entry.getValue());
                }
            }
            value = matches.isEmpty() ? null : matches;
        }
        final Snapshot snapshot = new Snapshot(new DatabaseReference(database, path, null, null), value);
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChanged(snapshot));
    }

    /**
     * Sets every value at its path below this location in one change; a null value deletes that
     * node. Nothing is written if any path or value is invalid.
     */
    public Task<Void> updateChildren(Map<String, Object> values) {
        Map<List<String>, Object> writes = new LinkedHashMap<>();
        try {
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                writes.put(append(path, entry.getKey()), Database.toTree(entry.getValue()));
            }
        } catch (IllegalArgumentException e) {
            return Task.failed(e);
        }
        // The write is applied at once and the task has already succeeded; Firebase completes the
        // task when the server confirms.
        database.write(writes);
        return Task.succeeded();
    }

    private static List<String> append(List<String> base, String relativePath) {
        List<String> result = new ArrayList<>(base);
        for (String key : relativePath.split("/")) {
            if (!key.isEmpty()) {
                result.add(checkKey(key));
            }
        }
        return Collections.unmodifiableList(result);
    }

    static String checkKey(String key) {
        if (key.isEmpty() || key.matches(".*[.#$\\[\\]/].*")) {
            throw new IllegalArgumentException("Invalid database key: '" + key + "'");
        }
        return key;
    }
}
