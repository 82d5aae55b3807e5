/*
 * Dialog button handler that dismisses the dialog and records choice 2 under
 * get30DayFitChallenges_userSelection in default SharedPreferences.
 */
package app.workout;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.syrotec.sevenminutehomeworkouts.MainActivity;

public class FitChallengeOptionListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public FitChallengeOptionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        //---------- save the user's choice for the 30-day fitness challenge prompt --------
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity.getApplication());
        SharedPreferences.Editor sharedPrefEditor = sharedPreferences.edit();
        // The value 2 is written whatever index arrives in which, so a dialog whose buttons need
        // different stored values must use a different listener for each button.
        sharedPrefEditor.putInt("get30DayFitChallenges_userSelection", 2);
        // commit writes synchronously, so the choice is on disk before onClick returns.
        sharedPrefEditor.commit();
    }
}
