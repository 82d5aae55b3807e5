/*
 * Logs a failed session insert at info level under MainActivity.TAG, appending the exception's
 * localized message.
 */
package app.workout;

import android.util.Log;

import app.workout.tasks.FailureListener;

import com.syrotec.sevenminutehomeworkouts.MainActivity;

public class SessionInsertFailureListener
		implements
			FailureListener
{
	@Override
	public void onFailure(Exception ex) {
		Log.i(MainActivity.TAG, "There was a " +
				"problem inserting the session: " + ex.getLocalizedMessage());
	}
}
