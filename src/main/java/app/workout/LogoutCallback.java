/*
 * Runs when a sign-out task completes: it shows a short toast from the logged-out string, then
 * tells the activity to switch its sign-in state to "SignedOut". The task passed in is not
 * inspected.
 */
package app.workout;

import android.widget.Toast;

import app.workout.tasks.CompleteListener;
import app.workout.tasks.Task;

import com.syrotec.sevenminutehomeworkouts.MainActivity;
import com.syrotec.sevenminutehomeworkouts.R;

public class LogoutCallback
		implements
			CompleteListener<Void> {

	public final MainActivity activity;

	public LogoutCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Task<Void> task) {
		Toast.makeText(activity, R.string.firebase_logged_out,
			Toast.LENGTH_SHORT).show();

		activity.updateSignInState("SignedOut");
	}
}
