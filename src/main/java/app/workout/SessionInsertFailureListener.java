package app.workout;

import android.util.Log;

import com.syrotec.sevenminutehomeworkouts.MainActivity;

public class SessionInsertFailureListener
		implements
			app.workout.tasks.FailureListener
{
	@Override
	public void onFailure(Exception ex) {
		Log.i(MainActivity.TAG, "There was a " +
				"problem inserting the session: " + ex.getLocalizedMessage());
	}
}
