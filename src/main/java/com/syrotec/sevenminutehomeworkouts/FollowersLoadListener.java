package com.syrotec.sevenminutehomeworkouts;

import java.util.Map;

/**
 * Merges the current user's followers from a database snapshot into the shared map, then starts
 * loading people.
 */
public class FollowersLoadListener implements ea.p_2 {

    public final MainActivity.FollowersLoadTask owner;

    public FollowersLoadListener(MainActivity.FollowersLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void a(ea.a_2 dataSnapshot) {

        if (MainActivity.currentUser != null) {

            if (MainActivity.followersMap.get(MainActivity.currentUser.T()) == null) {
                // Creates an empty entry first, so the puts below always have a map to write into.
                MainActivity.followersMap.put(MainActivity.currentUser.T(), new FirebaseFollowers());
            }

            if (dataSnapshot.b()) {
                // Keys from the snapshot are added as true whatever value they held, so a stored
                // false still counts as a follower.
                Map<String, Boolean> map = na.a_2.b(dataSnapshot.a.q.getValue(), FirebaseFollowers.class).getFollowers();
                for (Map.Entry<String, Boolean> entry : map.entrySet()) {
                    MainActivity.followersMap.get(MainActivity.currentUser.T()).getFollowers().put(entry.getKey().toString(), true);
                }
            }

            // The user always follows themselves
            MainActivity.followersMap.get(MainActivity.currentUser.T()).getFollowers().put(MainActivity.currentUser.T(), true);

            // The person load starts only after the followers map is complete, including the
            // user's own entry.
            owner.activity.new PersonLoadTask(null).execute();

        }

    }

    @Override
    public void b(ea.b_2 databaseError) {
    }

}
