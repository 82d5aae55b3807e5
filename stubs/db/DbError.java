// Stand-in for the Firebase Realtime Database's error type (see Database). The in-memory tree
// never cancels a read, so nothing creates one yet; it exists for ValueListener.onCancelled.
package db;

public final class DbError {
    public final String message;

    public DbError(String message) {
        this.message = message;
    }
}
