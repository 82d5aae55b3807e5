// Stand-in for the Firebase Realtime Database's value event listener (see Database).
package db;

public interface ValueListener {
    void onDataChanged(Snapshot snapshot);

    void onCancelled(DbError error);
}
