/*
 * Dialog button handler that dismisses the free-sample prompt and stores selection 1 under
 * getFreeSample_MyWorkouts_userSelection in default SharedPreferences.
 */
package app.workout;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.syrotec.sevenminutehomeworkouts.MainActivity;

public class FreeSampleLaterListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public FreeSampleLaterListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
        //---------- save the user's choice for the free sample prompt --------
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity.getApplication());
        SharedPreferences.Editor sharedPrefEditor = sharedPreferences.edit();
        // This is the same key the skip handler (3) and the watch handler (2) write; only the
        // number tells the three buttons apart for anything reading the key.
        sharedPrefEditor.putInt("getFreeSample_MyWorkouts_userSelection", 1);
        sharedPrefEditor.commit();
    }
}
