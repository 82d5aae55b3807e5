/*
 * Dialog button handler that dismisses the workout-alerts prompt and records choice 2 under
 * getWorkoutAlerts_userSelection in default SharedPreferences.
 */
package app.workout;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.syrotec.sevenminutehomeworkouts.MainActivity;

public class WorkoutAlertOptionListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public WorkoutAlertOptionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        //---------- save the user's choice for the workout alerts prompt --------
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity.getApplication());
        SharedPreferences.Editor sharedPrefEditor = sharedPreferences.edit();
        // The value 2 is written whatever button index arrives in which, so other choices for this
        // prompt need their own listener.
        sharedPrefEditor.putInt("getWorkoutAlerts_userSelection", 2);
        // commit writes synchronously, so the choice is stored before the handler returns.
        sharedPrefEditor.commit();
    }
}
