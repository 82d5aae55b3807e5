package app.workout;

import android.util.Log;

import com.syrotec.sevenminutehomeworkouts.MainActivity;

public class SessionInsertSuccessListener
		implements
			app.workout.tasks.SuccessListener<Void>
{
	@Override
	public void onSuccess(Void result) {
		Log.i(MainActivity.TAG, "Session insert was successful!");
	}
}
