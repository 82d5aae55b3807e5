/*
 * Routes a dialog cancel by MainActivity.currentJobCode: codes 800 and 803 go to the shared
 * cancelHandler, and every other code goes to MainActivity.onDialogCanceled.
 */
package app.workout;

import android.content.DialogInterface;

import com.syrotec.sevenminutehomeworkouts.MainActivity;

public class CancelDialogListener implements DialogInterface.OnCancelListener{
    @Override
    public void onCancel(DialogInterface dialog) {
        if (MainActivity.currentJobCode == 800 || MainActivity.currentJobCode == 803) {
            MainActivity.cancelHandler.handleCancel();
        } else {
            MainActivity.onDialogCanceled();
        }
    }
}
