/*
 * Receives the current user's followers from the database and merges them into
 * MainActivity.followersMap under the user's id, then starts a PersonLoadTask on the owning
 * activity. Nothing happens when no user is signed in, and a cancelled read does nothing, so the
 * person load does not start then.
 */
package com.syrotec.sevenminutehomeworkouts;

import java.util.Map;

public class FollowersLoadListener implements db.ValueListener {

    public final MainActivity.FollowersLoadTask owner;

    public FollowersLoadListener(MainActivity.FollowersLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void onDataChanged(db.Snapshot dataSnapshot) {

        if (MainActivity.getCurrentUser() != null) {

            // Creating the entry first keeps the later gets from returning null, even when the
            // snapshot does not exist.
            if (MainActivity.followersMap.get(MainActivity.getCurrentUser().getUid()) == null) {
                MainActivity.followersMap.put(MainActivity.getCurrentUser().getUid(), new FirebaseFollowers());
            }

            if (dataSnapshot.exists()) {
                Map<String, Boolean> map = mapping.ClassMapper.convert(dataSnapshot.indexedNode.node.getValue(), FirebaseFollowers.class).getFollowers();
                for (Map.Entry<String, Boolean> entry : map.entrySet()) {
                    // Merges rather than replaces: ids already present stay, and each incoming id
                    // is stored as true whatever its value in the snapshot.
                    MainActivity.followersMap.get(MainActivity.getCurrentUser().getUid()).getFollowers().put(entry.getKey().toString(), true);
                }
            }

            // The user always follows themselves
            MainActivity.followersMap.get(MainActivity.getCurrentUser().getUid()).getFollowers().put(MainActivity.getCurrentUser().getUid(), true);

            owner.activity.new PersonLoadTask().execute();

        }

    }

    @Override
    public void onCancelled(db.DbError databaseError) {
    }

}
