package com.syrotec.sevenminutehomeworkouts;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the lookup of the signed-in user's own person record.
 */
public class PersonSelectListener implements ea.p_2 {

    public final MainActivity.PersonSelectTask owner;

    public PersonSelectListener(MainActivity.PersonSelectTask owner) {
        this.owner = owner;
    }

    @Override
    public void a(ea.a_2 dataSnapshot) {

        if (MainActivity.currentUser != null) {

            // A record whose display name equals this exact string is treated as missing and goes
            // down the request path.
            if ((dataSnapshot.b()) && (!na.a_2.b(dataSnapshot.a.q.getValue(), FirebasePerson.class).getDisplayName().equals("Google Play Store"))) {

                // The flag is static, so a value of true left from an earlier call also lets the
                // block below run after a request.
                MainActivity.personAdded = true;
                MainActivity.personsMap.put(dataSnapshot.d(), na.a_2.b(dataSnapshot.a.q.getValue(), FirebasePerson.class));
                MainActivity.logEvent("Person", dataSnapshot.d(), "");

            }
            else {

                // No usable person record yet, so ask for one to be created
                JSONObject jsonObject = new JSONObject();

                try {
                    jsonObject.put("Action", "Person_Select");
                    jsonObject.put("RequestedBy", MainActivity.currentUser.T());
                    jsonObject.put("FirebaseUID", MainActivity.currentUser.T());
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                owner.activity.new PersonRequestTask(jsonObject).execute();

            }

            if (MainActivity.personAdded) {
                // Assumes the user's own entry is in the persons map; it is set above in the same
                // call only on the success path.
                MainActivity.personsMap.get(MainActivity.currentUser.T()).getFollowing().put(MainActivity.currentUser.T(), true);

                owner.activity.new FollowersLoadTask(null).execute();
            }

        }

    }

    @Override
    public void b(ea.b_2 databaseError) {
    }

}
