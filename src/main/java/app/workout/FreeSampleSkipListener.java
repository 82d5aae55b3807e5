/*
 * Dialog button handler that dismisses the free-sample prompt and stores selection 3 under
 * getFreeSample_MyWorkouts_userSelection in default SharedPreferences.
 */
package app.workout;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.syrotec.sevenminutehomeworkouts.MainActivity;

public class FreeSampleSkipListener implements DialogInterface.OnClickListener{
    public final MainActivity activity;

    public FreeSampleSkipListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
        //---------- save the user's choice for the free sample prompt --------
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity.getApplication());
        SharedPreferences.Editor sharedPrefEditor = sharedPreferences.edit();
        // Unlike the watch handler, this one writes no expiry time and does not change
        // currentMyWorkoutID.
        sharedPrefEditor.putInt("getFreeSample_MyWorkouts_userSelection", 3);
        // commit writes synchronously, so the selection is stored before the handler returns.
        sharedPrefEditor.commit();
    }
}
