/*
 * Handles the answer to one person lookup started by a PersonLoadTask. A found person who is not
 * yet in the shared person map and is not the current user is converted and stored, reported
 * through notifyDataChanged, and given a fixed photo address. Any person held in the map then gets
 * a PhotoDownloadTask. Every answer received while a user is signed in, found, missing or
 * cancelled, advances the shared personsProcessed counter, and the answer that makes it equal
 * personsTotal starts LoadListsTask and calls onAllPersonsLoaded.
 */
package com.syrotec.sevenminutehomeworkouts;

public class PersonLoadListener implements db.ValueListener {

    public final MainActivity.PersonLoadTask owner;

    public PersonLoadListener(MainActivity.PersonLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void onDataChanged(db.Snapshot dataSnapshot) {

        if (MainActivity.getCurrentUser() != null) {

            if (dataSnapshot.exists()) {

                if ((MainActivity.getPersonMap().get(dataSnapshot.getKey()) == null) && (!dataSnapshot.getKey().equals(MainActivity.getCurrentUser().getUid()))) {
                    MainActivity.getPersonMap().put(dataSnapshot.getKey(), mapping.ClassMapper.convert(dataSnapshot.indexedNode.node.getValue(), FirebasePerson.class));
                    MainActivity.notifyDataChanged("Person", dataSnapshot.getKey(), "");
                    // The stored photo URL is overwritten after notifyDataChanged runs, so that
                    // notification happens before the change.
                    MainActivity.getPersonMap().get(dataSnapshot.getKey()).setPhotoUrl("https://apps.example/appware/img/playstore.gif");
                }

                // Runs both for a person just added and for one already in the map, so a repeated
                // answer for a known person starts another download.
                if (MainActivity.getPersonMap().get(dataSnapshot.getKey()) != null) {
                    owner.activity.new PhotoDownloadTask().execute(dataSnapshot.getKey(), MainActivity.getPersonMap().get(dataSnapshot.getKey()).getPhotoUrl());
                }

            }

            // Finishes once every requested person has answered
            if (++MainActivity.personsProcessed == MainActivity.personsTotal) {
                // With personsTotal 3, only the third answer raises personsProcessed to 3 and gets
                // here; later answers push it past 3 and never match again.
                owner.activity.new LoadListsTask().execute();
                MainActivity.onAllPersonsLoaded(owner.activity);
            }

        }

    }

    @Override
    public void onCancelled(db.DbError databaseError) {
        // A failed or cancelled lookup still counts as answered, or loading would never finish.
        if (MainActivity.getCurrentUser() != null && ++MainActivity.personsProcessed == MainActivity.personsTotal) {
            owner.activity.new LoadListsTask().execute();
            MainActivity.onAllPersonsLoaded(owner.activity);
        }
    }

}
