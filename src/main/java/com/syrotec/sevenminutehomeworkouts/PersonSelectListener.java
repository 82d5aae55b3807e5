/*
 * Handles the lookup of the signed-in user's own person record. A usable record sets personAdded,
 * is stored in the person map under the snapshot key and reported. A missing record, or one
 * carrying a fixed placeholder display name, instead sends a Person_Select request through
 * ServerRequestTask. Once personAdded is true, set by this call or an earlier one, the user is
 * made to follow themselves and FollowersLoadTask starts, which leads to FollowersLoadListener and
 * then PersonLoadTask.
 */
package com.syrotec.sevenminutehomeworkouts;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonSelectListener implements db.ValueListener {

    public final MainActivity.PersonSelectTask owner;

    public PersonSelectListener(MainActivity.PersonSelectTask owner) {
        this.owner = owner;
    }

    @Override
    public void onDataChanged(db.Snapshot dataSnapshot) {

        if (MainActivity.getCurrentUser() != null) {

            // A record whose display name equals the fixed placeholder name is handled like a
            // missing one.
            if ((dataSnapshot.exists()) && (!mapping.ClassMapper.convert(dataSnapshot.indexedNode.node.getValue(), FirebasePerson.class).getDisplayName().equals("Google Play Store"))) {

                MainActivity.personAdded = true;
                MainActivity.getPersonMap().put(dataSnapshot.getKey(), mapping.ClassMapper.convert(dataSnapshot.indexedNode.node.getValue(), FirebasePerson.class));
                MainActivity.notifyDataChanged("Person", dataSnapshot.getKey(), "");

            }
            else {

                // No usable person record yet, so ask for one to be created
                JSONObject jsonObject = new JSONObject();

                try {
                    jsonObject.put("Action", "Person_Select");
                    jsonObject.put("RequestedBy", MainActivity.getCurrentUser().getUid());
                    jsonObject.put("FirebaseUID", MainActivity.getCurrentUser().getUid());
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                owner.activity.new ServerRequestTask(jsonObject).execute();

            }

            // The get below relies on the map holding the current user's id, which holds when this
            // or an earlier snapshot key was that id.
            if (MainActivity.personAdded) {
                MainActivity.getPersonMap().get(MainActivity.getCurrentUser().getUid()).getFollowing().put(MainActivity.getCurrentUser().getUid(), true);

                owner.activity.new FollowersLoadTask().execute();
            }

        }

    }

    @Override
    public void onCancelled(db.DbError databaseError) {
    }

}
