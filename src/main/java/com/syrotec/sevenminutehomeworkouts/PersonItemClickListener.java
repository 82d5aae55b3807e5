/*
 * Handles a tap on a community person row. It first prepares workout selection. Only when the
 * tapped view is the row's root layout does it store the person id and action code 806 in
 * MainActivity's static fields and click the shared action trigger. Any exception is logged, not
 * rethrown.
 */
package com.syrotec.sevenminutehomeworkouts;

import android.util.Log;
import android.view.View;

public class PersonItemClickListener implements View.OnClickListener {
    public final String personId;
    public final CommunityPersonAdapter adapter;

    public PersonItemClickListener(CommunityPersonAdapter adapter, String personId) {
        this.adapter = adapter;
        this.personId = personId;
    }

    @Override
    public void onClick(View view) {
        // Runs on every click, even when the view id does not match.
        MainActivity.prepareWorkoutSelection();
        try {
            if (view.getId() == R.id.rootLayout_FragmentMainPageCommunityItemPerson) {
                MainActivity.selectedPersonId = personId;
                // Navigation reads selectedPersonId and pendingAction, so both must be set before the
                // button click fires.
                MainActivity.pendingAction = 806;
                MainActivity.actionTrigger.performClick();
            }
        } catch (Exception e) {
            Log.e(MainActivity.TAG, "Exception in fragmentMainPageCommunityItemPersonAdapter onClick: " + e.getMessage());
        }
    }
}
