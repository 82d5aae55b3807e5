/*
 * Logs a fixed success line at info level under MainActivity.TAG once a session insert succeeds.
 */
package app.workout;

import android.util.Log;

import app.workout.tasks.SuccessListener;

import com.syrotec.sevenminutehomeworkouts.MainActivity;

public class SessionInsertSuccessListener
		implements
			SuccessListener<Void>
{
	@Override
	public void onSuccess(Void result) {
		Log.i(MainActivity.TAG, "Session insert was successful!");
	}
}
