/*
 * Dialog button handler for the free-sample prompt. It records selection 2, stamps an expiry 25
 * hours from now, and sets currentMyWorkoutID to 17. It then opens the url_YouTube string in
 * whatever app handles it and finishes the activity.
 */
package app.workout;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.syrotec.sevenminutehomeworkouts.MainActivity;
import com.syrotec.sevenminutehomeworkouts.R;

import java.util.Calendar;
import java.util.Date;

public class FreeSampleWatchListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public FreeSampleWatchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
        //---------- Set the free sample expiration -----------
        Date startDate = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(startDate);
        // Adding 25 to Calendar.HOUR moves the time forward 25 hours; for example, 10:00 today
        // becomes 11:00 tomorrow.
        cal.add(Calendar.HOUR, 25); // add 25 hours
        // Stored as epoch milliseconds, so it compares directly with System.currentTimeMillis().
        long expHours = cal.getTimeInMillis();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity.getApplication());
        SharedPreferences.Editor sharedPrefEditor = sharedPreferences.edit();
        sharedPrefEditor.putInt("getFreeSample_MyWorkouts_userSelection", 2);
        sharedPrefEditor.putLong("getFreeSample_MyWorkouts_Expiration", expHours);
        sharedPrefEditor.putInt("currentMyWorkoutID", 17);
        // All three values are committed together before the viewer launches, so they are saved
        // even though the activity finishes right after.
        sharedPrefEditor.commit();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(activity.getString(R.string.url_YouTube)));
        activity.startActivity(intent);
        activity.finish();
    }
}
