/*
 * Handles one JSON reply from the app's server request task by posting its processing to the
 * activity's UI thread, where the reply's Action string selects how MainActivity's static caches
 * (persons, followers, workout results) and views are updated. A reply is acted on only when its
 * Result is Success and its RequestedBy matches the signed-in user; any other Result shows a retry
 * toast. Several branches chain further work: a person load may send a Person_InsertOrUpdate
 * request and then starts LoadListsTask, and a completed port or a found-and-followed search sends
 * a fresh Person_Select whose reply comes back through this same class. A JSONException from a
 * missing key or a malformed body stops the handling at that point and is only printed.
 */
package com.syrotec.sevenminutehomeworkouts;

import android.util.Log;
import android.widget.Toast;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Thread whose run method only hands the reply to the UI thread, so the JSON parsing and every
 * cache update happen on the main thread, not on this one.
 */
public class ServerResponseThread extends Thread {

    /**
     * Raw reply text, kept unparsed until the posted runnable runs, so a malformed body only
     * surfaces there as a JSONException.
     */
    public final String responseJson;
    /**
     * The request task that produced the reply; its activity is used for the UI-thread hop, for
     * toasts and dialogs, and for starting follow-up tasks.
     */
    public final MainActivity.ServerRequestTask owner;

    /**
     * Only stores both values; nothing is parsed or checked until run is called.
     */
    public ServerResponseThread(MainActivity.ServerRequestTask task, String responseJson) {
        this.owner = task;
        this.responseJson = responseJson;
    }
    @Override
    public void run() {
        // Posting to the UI thread keeps reads and writes of MainActivity's static maps, buttons
        // and views on one thread, so replies handled by separate instances of this class are
        // processed one after another rather than concurrently.
        owner.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Update the view in here.  This will be run on the Main
                // UI thread so feel free to hit the GUI all you want
                JSONObject jsonObject;
                try {
                    // Parses the whole reply; a body that is not a JSON object throws and lands in
                    // the catch at the end, so nothing is updated.
                    jsonObject = new JSONObject(responseJson);
                    // get throws when Result is absent; any present value other than the string
                    // Success falls through to the retry toast in the else branch.
                    if(jsonObject.get("Result").equals("Success")) {
                        // Replies whose RequestedBy differs from the signed-in uid, or that arrive
                        // while nobody is signed in, are dropped without any message, so they
                        // cannot write into the current user's caches.
                        if(MainActivity.getCurrentUser() != null && MainActivity.getCurrentUser().getUid().equals(jsonObject.get("RequestedBy"))) {
                            int requestedAction;
                            // Maps the Action string to a small code for the second switch; the
                            // cast requires Action to be a JSON string, and an unrecognised value
                            // becomes -1, which only logs.
                            switch((String) jsonObject.get("Action")) {
                                case "Person_Select":
                                    requestedAction = 0;
                                    break;
                                case "Person_InsertOrUpdate":
                                    requestedAction = 1;
                                    break;
                                case "PersonFollow_InsertOrUpdate":
                                    requestedAction = 2;
                                    break;
                                case "WorkoutResult_Insert":
                                    requestedAction = 3;
                                    break;
                                case "Person_SearchAndFollowIfFound":
                                    requestedAction = 4;
                                    break;
                                case "portFirebase2MySQL":
                                    requestedAction = 5;
                                    break;
                                default:
                                    requestedAction = -1;
                                    break;
                            }
                            switch(requestedAction) {
                                case 0: //Person_Select
                                        // All four caches are emptied before rebuilding, so the
                                        // reload starts from nothing rather than merging with
                                        // whatever an earlier load or another user left behind.
                                        MainActivity.clearPersonData(owner.activity);
                                        MainActivity.clearFollowingData(owner.activity);
                                        MainActivity.clearFollowerData(owner.activity);
                                        MainActivity.clearWorkoutData(owner.activity);
                                        // ResultSet is re-parsed from its string form, so it is
                                        // accepted either as a nested JSON array or as a string
                                        // holding JSON array text.
                                        JSONArray JSON_mySQL_search_result = new JSONArray(jsonObject.get("ResultSet").toString());
                                        // An empty set means the server returned no row; default
                                        // objects are created under the current uid so the
                                        // self-follow and profile steps after the loop find
                                        // entries to work on.
                                        if(JSON_mySQL_search_result.length() == 0) { //create person object...
                                            //nothing found, so just create default (empty) app objects...
                                            String currentFirebaseUid = MainActivity.getCurrentUser().getUid();
                                            MainActivity.getPersonMap().put(currentFirebaseUid, new FirebasePerson());
                                            MainActivity.notifyDataChanged("Person", currentFirebaseUid, "");
                                            MainActivity.followersMap.put(currentFirebaseUid, new FirebaseFollowers());
                                            MainActivity.getWorkoutResultMap().put(currentFirebaseUid, new LinkedHashMap<String, FirebaseWorkoutResult>());
                                        }
                                        else { //load my following
                                            // Each row describes one person keyed by FirebaseUID
                                            // and carries three JSON-encoded string columns
                                            // (followed, followers, workout results) that are
                                            // parsed separately below.
                                            for(int i = 0; i < JSON_mySQL_search_result.length(); i++) {
                                                String personFirebaseUID = (String)JSON_mySQL_search_result.getJSONObject(i).get("FirebaseUID");
                                                //Load following ...
                                                Map<String, Boolean> following = new LinkedHashMap<>();
                                                // The cast requires JSON_followed to be a string
                                                // holding a JSON array; a missing key or a
                                                // non-string value throws and ends the handling of
                                                // the whole reply.
                                                JSONArray JSON_following = new JSONArray((String)JSON_mySQL_search_result.getJSONObject(i).get("JSON_followed"));
                                                if(JSON_following.length() > 0) {
                                                    for(int iFollowing = 0; iFollowing < JSON_following.length(); iFollowing++) {
                                                        // A JSON null reads back as an object whose toString
                                                        // is "null", so this keeps only entries that have a
                                                        // followed uid and whose Unfollowed is still null.
                                                        // Example: FollowedFirebaseUID "b" with Unfollowed
                                                        // null adds b mapped to true, while the same entry
                                                        // with any Unfollowed value is skipped.
                                                        if(!JSON_following.getJSONObject(iFollowing).get("FollowedFirebaseUID").toString().equals("null") && JSON_following.getJSONObject(iFollowing).get("Unfollowed").toString().equals("null")) {
                                                            following.put((String)JSON_following.getJSONObject(iFollowing).get("FollowedFirebaseUID"), true);
                                                        }
                                                    }
                                                }
                                                FirebasePerson firebasePerson = new FirebasePerson();
                                                // Nullable DisplayName and PhotoUrl columns become
                                                // empty strings; UserName has no null check, so it
                                                // must be a string in every row.
                                                firebasePerson.FirebasePerson((String)JSON_mySQL_search_result.getJSONObject(i).get("UserName"), JSON_mySQL_search_result.getJSONObject(i).isNull("DisplayName") ? "" : (String)JSON_mySQL_search_result.getJSONObject(i).get("DisplayName"), "", JSON_mySQL_search_result.getJSONObject(i).isNull("PhotoUrl") ? "" : (String)JSON_mySQL_search_result.getJSONObject(i).get("PhotoUrl"), following);
                                                MainActivity.getPersonMap().put(personFirebaseUID, firebasePerson);
                                                // Listeners are told about each person as soon as
                                                // that row is stored, before its followers and
                                                // workouts are loaded.
                                                MainActivity.notifyDataChanged("Person", personFirebaseUID, "");

                                                //Load followers ...
                                                Map<String, Boolean> followers = new LinkedHashMap<>();
                                                // Same filtering as for follows, applied to
                                                // FollowerFirebaseUID: only followers whose
                                                // Unfollowed is still null are kept.
                                                JSONArray JSON_followers = new JSONArray((String)JSON_mySQL_search_result.getJSONObject(i).get("JSON_follower"));
                                                if(JSON_followers.length() > 0) {
                                                    for(int iFollower = 0; iFollower < JSON_followers.length(); iFollower++) {
                                                        if(!JSON_followers.getJSONObject(iFollower).get("FollowerFirebaseUID").toString().equals("null") && JSON_followers.getJSONObject(iFollower).get("Unfollowed").toString().equals("null")) {
                                                            followers.put((String)JSON_followers.getJSONObject(iFollower).get("FollowerFirebaseUID"), true);
                                                        }
                                                    }
                                                }
                                                FirebaseFollowers firebaseFollowers = new FirebaseFollowers();
                                                firebaseFollowers.FirebaseFollowers(followers);
                                                MainActivity.followersMap.put(personFirebaseUID, firebaseFollowers);

                                                //check WorkoutResult ...
                                                if (MainActivity.getWorkoutResultMap().get(personFirebaseUID) == null) {
                                                    MainActivity.getWorkoutResultMap().put(personFirebaseUID, new LinkedHashMap<String, FirebaseWorkoutResult>());
                                                }
                                                JSONArray JSON_workoutResult = new JSONArray((String)JSON_mySQL_search_result.getJSONObject(i).get("JSON_workoutResult"));
                                                if(JSON_workoutResult.length() > 0) {
                                                    for(int iWorkout = 0; iWorkout < JSON_workoutResult.length(); iWorkout++) {
                                                        // A result is skipped when any of its four fields is
                                                        // JSON null; only complete records reach the cache.
                                                        if (JSON_workoutResult.getJSONObject(iWorkout).get("DateTime").toString().equals("null") || JSON_workoutResult.getJSONObject(iWorkout).get("WorkoutID").toString().equals("null") || JSON_workoutResult.getJSONObject(iWorkout).get("Duration").toString().equals("null") || JSON_workoutResult.getJSONObject(iWorkout).get("ExerciseCount").toString().equals("null")) {
                                                            //do nothing
                                                        }
                                                        else {
                                                            FirebaseWorkoutResult firebaseWorkoutResult = new FirebaseWorkoutResult();
                                                            // org.json yields an Integer for whole numbers that
                                                            // fit in an int and a Long otherwise, so these casts
                                                            // expect DateTime beyond the int range and the three
                                                            // counts within it.
                                                            firebaseWorkoutResult.setDateTime((Long) JSON_workoutResult.getJSONObject(iWorkout).get("DateTime"));
                                                            firebaseWorkoutResult.setWorkoutId((Integer) JSON_workoutResult.getJSONObject(iWorkout).get("WorkoutID"));
                                                            firebaseWorkoutResult.setDuration((Integer) JSON_workoutResult.getJSONObject(iWorkout).get("Duration"));
                                                            firebaseWorkoutResult.setExerciseCount((Integer) JSON_workoutResult.getJSONObject(iWorkout).get("ExerciseCount"));
                                                            // The key joins uid and timestamp, e.g. uid "u1"
                                                            // with DateTime 1234567890123 gives
                                                            // "u1-1234567890123"; a second result with the same
                                                            // uid and DateTime replaces the first.
                                                            String currentUID_dateTime = personFirebaseUID + "-" + firebaseWorkoutResult.getDateTime();
                                                            MainActivity.getWorkoutResultMap().get(personFirebaseUID).put(currentUID_dateTime, firebaseWorkoutResult);
                                                            MainActivity.notifyDataChanged("WorkoutResult", personFirebaseUID, currentUID_dateTime);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // Adds the user to their own following and followers; this
                                        // needs the current uid's person and followers entries,
                                        // which exist either from the default objects above or
                                        // because the result set held the user's row. The workout
                                        // insert reply checks this self-follow before caching
                                        // results.
                                        MainActivity.getPersonMap().get(MainActivity.getCurrentUser().getUid()).getFollowing().put(MainActivity.getCurrentUser().getUid(), true);
                                        MainActivity.followersMap.get(MainActivity.getCurrentUser().getUid()).getFollowers().put(MainActivity.getCurrentUser().getUid(), true); //I'm always following me
                                        // Set to 1 by any of the three checks below; one update
                                        // request is sent however many of them fire.
                                        int personUpdateNeeded = 0;
                                        // A blank stored display name is filled from the signed-in
                                        // account's display name.
                                        if(MainActivity.getPersonMap().get(MainActivity.getCurrentUser().getUid()).getDisplayName().equals("")) {
                                            String displayName = MainActivity.getCurrentUser().getDisplayName();
                                            MainActivity.getPersonMap().get(MainActivity.getCurrentUser().getUid()).setDisplayName(displayName);
                                            personUpdateNeeded = 1;
                                        }
                                        //photo URLs containing fbcdn are replaced with a 100x100 picture URI
                                        if (!MainActivity.getPersonMap().get(MainActivity.getCurrentUser().getUid()).getPhotoUrl().equals(MainActivity.getCurrentUser().getPhotoUrl() + "") || (MainActivity.getCurrentUser().getPhotoUrl() + "").contains("fbcdn")) {
                                            // String.valueOf turns the chosen Uri, either the
                                            // 100x100 picture from the Facebook SDK's current
                                            // profile or the account's own photo Uri, into the
                                            // stored text.
                                            MainActivity.getPersonMap().get(MainActivity.getCurrentUser().getUid()).setPhotoUrl((String.valueOf((MainActivity.getCurrentUser().getPhotoUrl() + "").contains("fbcdn") ? com.facebook.Profile.getCurrentProfile().getProfilePictureUri(100, 100) : MainActivity.getCurrentUser().getPhotoUrl())));
                                            personUpdateNeeded = 1;
                                        }
                                        // While the person is not marked synced, an update is sent
                                        // even when nothing changed; the Person_InsertOrUpdate
                                        // reply sets synced to true, which ends these forced
                                        // sends.
                                        if(!MainActivity.isPersonSynced()) {
                                            personUpdateNeeded = 1;
                                        }
                                        if(personUpdateNeeded > 0) {
                                            // Both UserName_original and UserName are filled with
                                            // the same stored user name, alongside the current
                                            // display name and photo.
                                            JSONObject JSON_PersonInsertOrUpdate = new JSONObject();
                                            try {
                                                JSON_PersonInsertOrUpdate.put("Action", "Person_InsertOrUpdate");
                                                JSON_PersonInsertOrUpdate.put("RequestedBy", MainActivity.getCurrentUser().getUid());
                                                JSON_PersonInsertOrUpdate.put("FirebaseUID", MainActivity.getCurrentUser().getUid());
                                                JSON_PersonInsertOrUpdate.put("UserName_original", MainActivity.getPersonMap().get(MainActivity.getCurrentUser().getUid()).getUserName());
                                                JSON_PersonInsertOrUpdate.put("UserName", MainActivity.getPersonMap().get(MainActivity.getCurrentUser().getUid()).getUserName());
                                                JSON_PersonInsertOrUpdate.put("DisplayName", MainActivity.getPersonMap().get(MainActivity.getCurrentUser().getUid()).getDisplayName());
                                                JSON_PersonInsertOrUpdate.put("PhotoUrl", MainActivity.getPersonMap().get(MainActivity.getCurrentUser().getUid()).getPhotoUrl());
                                            }
                                            catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            // The request is sent even if a put failed and was
                                            // only printed, in which case the body lacks the
                                            // fields after the failing one.
                                            owner.activity.new ServerRequestTask(JSON_PersonInsertOrUpdate).execute();
                                        }
                                        // Started on both the empty and the populated path, after
                                        // any update request has been queued.
                                        owner.activity.new LoadListsTask().execute();
                                    break;
                                case 1: //Person_InsertOrUpdate
                                        // Without a cached person for the current user the reply
                                        // is ignored and synced stays unset, so the next person
                                        // load sends the update again.
                                        if (MainActivity.getPersonMap().get(MainActivity.getCurrentUser().getUid()) == null) {
                                            //do nothing
                                        }
                                        else {
                                            boolean updateTheMySQLversionWithThisFirebase = false;
                                            MainActivity.setPersonSynced(true);
                                            //only update items that have changed...
                                            if(!MainActivity.getPersonMap().get(MainActivity.getCurrentUser().getUid()).getDisplayName().equals(jsonObject.get("DisplayName"))) {
                                                MainActivity.getPersonMap().get(MainActivity.getCurrentUser().getUid()).setDisplayName((String)jsonObject.get("DisplayName"));
                                                updateTheMySQLversionWithThisFirebase = true;
                                            }
                                            // When the name is taken the user is warned and asked
                                            // for another, and the cached user name is left as it
                                            // was; otherwise the cache adopts the server's
                                            // UserName. The cast requires the flag to be a JSON
                                            // boolean.
                                            if((Boolean)jsonObject.get("UserNameAlreadyTaken")) {
                                                Toast.makeText(owner.activity, R.string.firebase_person_username_already_taken, Toast.LENGTH_LONG).show();
                                                MainActivity.promptUserName(owner.activity);
                                            }
                                            else if(!(Boolean)jsonObject.get("UserNameAlreadyTaken")) {
                                                MainActivity.getPersonMap().get(MainActivity.getCurrentUser().getUid()).setUserName((String)jsonObject.get("UserName"));
                                            }
                                            // Only a display name change marks the person changed
                                            // and refreshes the pages; a user name change alone
                                            // does neither.
                                            if (updateTheMySQLversionWithThisFirebase) {
                                                MainActivity.setPersonChanged(true);
                                                MainActivity.MainPagesHost.refreshViews();
                                            }
                                        }
                                    break;
                                case 2:  //PersonFollow_InsertOrUpdate
                                    if((Boolean)jsonObject.get("OnSuccessUpdateAppObject")) {
                                        if (MainActivity.getPersonMap().get(MainActivity.getCurrentUser().getUid()) != null) {
                                        }
                                    }
                                    break;
                                case 3: //WorkoutResult_Insert
                                    // Acts only when the server asks the app to update its objects
                                    // and the user's person is cached; the stored results arrive
                                    // as JSON_workoutResult, re-parsed from its string form.
                                    if((Boolean)jsonObject.get("OnSuccessUpdateAppObject")) {
                                        if (MainActivity.getPersonMap().get(MainActivity.getCurrentUser().getUid()) != null) {
                                            JSONArray JSON_workoutResult = new JSONArray(jsonObject.get("JSON_workoutResult").toString());
                                            if (JSON_workoutResult.length() > 0) {
                                                // Results go into the current user's map, created
                                                // here when the person load has not made one.
                                                if (MainActivity.getWorkoutResultMap().get(MainActivity.getCurrentUser().getUid()) == null) {
                                                    MainActivity.getWorkoutResultMap().put(MainActivity.getCurrentUser().getUid(), new LinkedHashMap<String, FirebaseWorkoutResult>());
                                                }
                                                for (int iWorkout = 0; iWorkout < JSON_workoutResult.length(); iWorkout++) {
                                                    // Same completeness check and number types as in the
                                                    // person load.
                                                    if (JSON_workoutResult.getJSONObject(iWorkout).get("DateTime").toString().equals("null") || JSON_workoutResult.getJSONObject(iWorkout).get("WorkoutID").toString().equals("null") || JSON_workoutResult.getJSONObject(iWorkout).get("Duration").toString().equals("null") || JSON_workoutResult.getJSONObject(iWorkout).get("ExerciseCount").toString().equals("null")) {
                                                        //do nothing
                                                    }
                                                    else {
                                                        FirebaseWorkoutResult firebaseWorkoutResult = new FirebaseWorkoutResult();
                                                        firebaseWorkoutResult.setDateTime((Long) JSON_workoutResult.getJSONObject(iWorkout).get("DateTime"));
                                                        firebaseWorkoutResult.setWorkoutId((Integer) JSON_workoutResult.getJSONObject(iWorkout).get("WorkoutID"));
                                                        firebaseWorkoutResult.setDuration((Integer) JSON_workoutResult.getJSONObject(iWorkout).get("Duration"));
                                                        firebaseWorkoutResult.setExerciseCount((Integer) JSON_workoutResult.getJSONObject(iWorkout).get("ExerciseCount"));
                                                        // Unlike the person load, the key's uid part comes
                                                        // from the reply's FirebaseUID, while the entry is
                                                        // stored in the current uid's map.
                                                        String currentUID_dateTime = jsonObject.get("FirebaseUID") + "-" + firebaseWorkoutResult.getDateTime();
                                                        // Without the self-follow the result is parsed but
                                                        // neither cached nor announced.
                                                        if(MainActivity.getPersonMap().get(MainActivity.getCurrentUser().getUid()).getFollowing().containsKey(MainActivity.getCurrentUser().getUid())) { //double check I'm here (always following myself)...
                                                            MainActivity.getWorkoutResultMap().get(MainActivity.getCurrentUser().getUid()).put(currentUID_dateTime, firebaseWorkoutResult);
                                                            MainActivity.notifyDataChanged("WorkoutResult", MainActivity.getCurrentUser().getUid(), currentUID_dateTime);
                                                        }
                                                    }
                                                }
                                                // Synced is set and views are refreshed whenever the
                                                // array was non-empty, even if every record in it
                                                // was skipped as incomplete.
                                                MainActivity.setWorkoutResultsSynced(true);
                                                MainActivity.MainPagesHost.refreshViews();
                                            }
                                        }
                                    }
                                    break;
                                case 4: //Person_SearchAndFollowIfFound
                                    if (MainActivity.getPersonMap().get(MainActivity.getCurrentUser().getUid()) != null) {
                                        // An empty FollowedFirebaseUID sends the lookup to the
                                        // database instead: persons are queried by userName with a
                                        // one-time listener.
                                        if(jsonObject.get("FollowedFirebaseUID").equals("")) {
                                            MainActivity.getDatabaseReference().child("person").orderByChild("userName").equalTo((String)jsonObject.get("UserName")).addListenerForSingleValueEvent(new db.ValueListener() {
                                                @Override
                                                public void onDataChanged(db.Snapshot snapshot) {
                                                    // The listener runs later, so the signed-in user is
                                                    // checked again; after a sign-out the result is
                                                    // dropped.
                                                    if (MainActivity.getCurrentUser() != null) {
                                                        if (snapshot.exists()) {
                                                            String uid = "";
                                                            String displayName = "";
                                                            // If several children match, uid and displayName end
                                                            // up holding the last child's values.
                                                            for (db.Snapshot item : snapshot.getChildren()) {
                                                                uid = item.reference.getKey();
                                                                displayName = mapping.ClassMapper.convert(snapshot.child(uid).indexedNode.node.getValue(), FirebasePerson.class).getDisplayName();
                                                            }
                                                            //accounts ported by portFirebase2MySQL carry this placeholder name
                                                            if(displayName.equals("Google Play Store")) {
                                                                // Such a match is neither cached nor shown; the user
                                                                // only sees the update-app toast.
                                                                Toast.makeText(owner.activity, R.string.generic_update_app, Toast.LENGTH_SHORT).show();
                                                            }
                                                            else if (!uid.equals(MainActivity.getCurrentUser().getUid())) {
                                                                MainActivity.getPersonMap().put(uid, mapping.ClassMapper.convert(snapshot.child(uid).indexedNode.node.getValue(), FirebasePerson.class));
                                                                MainActivity.notifyDataChanged("Person", uid, "");
                                                                owner.activity.new PhotoDownloadTask().execute(uid, MainActivity.getPersonMap().get(uid).getPhotoUrl());
                                                                MainActivity.showPerson(owner.activity, uid, false);
                                                            }
                                                        } else {
                                                            //MISSING FROM FIREBASE!
                                                            Toast.makeText(owner.activity, R.string.firebase_person_username_not_found, Toast.LENGTH_SHORT).show();
                                                            // Search and follow buttons are restored, as on the
                                                            // found path.
                                                            MainActivity.searchButton.setEnabled(true);
                                                            MainActivity.searchButton.setAlpha((float)1);
                                                            MainActivity.followButton.setEnabled(true);
                                                            MainActivity.followButton.setAlpha((float)1);
                                                        }
                                                    }
                                                }
                                                @Override
                                                public void onCancelled(db.DbError firebaseError) { }
                                            });
                                        }
                                        // Found and followed on the server: the follow list is
                                        // reloaded and the search buttons come back.
                                        else {
                                            // Its reply returns through this class and rebuilds
                                            // all caches in the Person_Select branch.
                                            owner.activity.new ServerRequestTask(MainActivity.newRequest("Person_Select")).execute();
                                            MainActivity.searchButton.setEnabled(true);
                                            MainActivity.searchButton.setAlpha((float)1);
                                            MainActivity.followButton.setEnabled(true);
                                            MainActivity.followButton.setAlpha((float)1);
                                        }
                                    }
                                    break;
                                case 5: //portFirebase2MySQL
                                    // The port cleanup runs only once, guarded by the pending
                                    // flag, which is cleared before the async write so a repeat
                                    // reply does not run it again; a failed write sets it again.
                                    if(!(Boolean)jsonObject.get("ActionsResultsContainsError")) {
                                        if(MainActivity.getPersonMap().get(MainActivity.getCurrentUser().getUid()) != null) {
                                            if(MainActivity.isPortPending()) {
                                                MainActivity.setPortPending(false);
                                                // One multi-path update pairs the user's
                                                // workoutResult and followers paths with null and
                                                // sets the person's displayName and photoUrl to
                                                // fixed placeholders; the display name is the one
                                                // the search branch checks for.
                                                Map<String, Object> objectsDeleted = new HashMap<>();
                                                objectsDeleted.put("workoutResult/" + MainActivity.getCurrentUser().getUid(), null);
                                                objectsDeleted.put("followers/" + MainActivity.getCurrentUser().getUid(), null);
                                                objectsDeleted.put("person/" + MainActivity.getCurrentUser().getUid() + "/displayName", "Google Play Store");
                                                objectsDeleted.put("person/" + MainActivity.getCurrentUser().getUid() + "/photoUrl", "https://images.example/appware/img/playstore.gif");
                                                if (!objectsDeleted.isEmpty()) {
                                                    MainActivity.getDatabaseReference().updateChildren(objectsDeleted).addOnCompleteListener(new app.workout.tasks.CompleteListener<Void>() {
                                                        @Override
                                                        public void onComplete(app.workout.tasks.Task<Void> task) {
                                                            // On success a Person_Select for the current user is
                                                            // sent, so the caches are reloaded from the server
                                                            // through the Person_Select branch.
                                                            if (task.isSuccessful()) {
                                                                JSONObject JSON_PersonSelect = new JSONObject();
                                                                try {
                                                                    JSON_PersonSelect.put("Action", "Person_Select");
                                                                    JSON_PersonSelect.put("RequestedBy", MainActivity.getCurrentUser().getUid());
                                                                    JSON_PersonSelect.put("FirebaseUID", MainActivity.getCurrentUser().getUid());
                                                                } catch (JSONException e) {
                                                                    e.printStackTrace();
                                                                }
                                                                owner.activity.new ServerRequestTask(JSON_PersonSelect).execute();
                                                            }
                                                            else {
                                                                MainActivity.setPortPending(true);
                                                            }
                                                        }
                                                    });
                                                }
                                            }
                                        }
                                    }
                                    break;
                                default:
                                    // Reached for code -1, that is, any Action the first switch
                                    // did not recognise.
                                    Log.d(MainActivity.TAG, "unknown action " + jsonObject.get("Action"));
                                    break;
                            }
                        }
                    }
                    else{
                        // Shown for any reply whose Result is not Success, whoever requested it.
                        Toast.makeText(owner.activity, R.string.ErrorText_TryAgain, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A missing key or malformed JSON stops handling where it occurs and keeps
                    // what was already done; a person load that fails mid-row keeps the cleared
                    // caches and the rows loaded so far.
                    e.printStackTrace();
                }
            }
        });
    }
}
