/*
 * Handles the cancel button of a dialog by closing it and clearing the static
 * MainActivity.pendingItem, so a later confirm has no item left over.
 */
package app.workout;

import android.app.AlertDialog;
import android.view.View;

import com.syrotec.sevenminutehomeworkouts.MainActivity;

public class DismissDialogListener
		implements
			View.OnClickListener
{
	public final AlertDialog dialog;

	@Override
	public void onClick(View view)
	{
		dialog.dismiss();
		MainActivity.pendingItem = null;
	}

	public DismissDialogListener(MainActivity activity, AlertDialog dialog)
	{
		this.dialog = dialog;
	}
}
