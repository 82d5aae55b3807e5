package com.syrotec.sevenminutehomeworkouts;

/**
 * Handles one person's snapshot and counts how many of the requested lookups have answered.
 */
public class PersonLoadListener implements ea.p_2 {

    public final MainActivity.PersonLoadTask owner;

    public PersonLoadListener(MainActivity.PersonLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void a(ea.a_2 dataSnapshot) {

        if (MainActivity.currentUser != null) {

            if (dataSnapshot.b()) {

                // Only new people who are not the current user are added, so an entry already in
                // the map is never replaced.
                if ((MainActivity.personsMap.get(dataSnapshot.d()) == null) && (!dataSnapshot.d().equals(MainActivity.currentUser.T()))) {
                    MainActivity.personsMap.put(dataSnapshot.d(), na.a_2.b(dataSnapshot.a.q.getValue(), FirebasePerson.class));
                    MainActivity.logEvent("Person", dataSnapshot.d(), "");
                    MainActivity.personsMap.get(dataSnapshot.d()).setPhotoUrl("https://apps.example/appware/img/playstore.gif");
                }

                if (MainActivity.personsMap.get(dataSnapshot.d()) != null) {
                    // The photo download runs for any known person, including ones already in the
                    // map before this snapshot.
                    owner.activity.new PhotoDownloadTask(null).execute(dataSnapshot.d(), MainActivity.personsMap.get(dataSnapshot.d()).getPhotoUrl());
                }

            }

            // Finishes once every requested person has answered
            if (++MainActivity.personsProcessed == MainActivity.personsTotal) {
                owner.activity.new LoadCompleteTask(null).execute();
                MainActivity.onAllPersonsLoaded(owner.activity);
            }

        }

    }

    @Override
    public void b(ea.b_2 databaseError) {
    }

}
