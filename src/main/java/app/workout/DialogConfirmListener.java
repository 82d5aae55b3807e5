/*
 * Handles the confirm button of a dialog: it closes the dialog, then hands the item held in the
 * static MainActivity.pendingItem to the activity for processing.
 */
package app.workout;

import android.app.AlertDialog;
import android.view.View;

import com.syrotec.sevenminutehomeworkouts.MainActivity;

public class DialogConfirmListener
	implements
		View.OnClickListener
{
	public final MainActivity activity;
	public final AlertDialog dialog;

	@Override
	public void onClick(View view)
	{
		dialog.dismiss();
		// pendingItem is read when the click happens, so whatever item was stored last is the one
		// processed.
		activity.processPendingItem(MainActivity.pendingItem);
	}

	public DialogConfirmListener(MainActivity activity, AlertDialog dialog)
	{
			this.activity = activity;
			this.dialog = dialog;
	}
}
