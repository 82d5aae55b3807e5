/*
 * Click listener that dismisses the one AlertDialog handed to its constructor whenever the clicked
 * view is tapped, and does nothing else.
 */
package app.workout;

import android.app.AlertDialog;
import android.view.View;

import com.syrotec.sevenminutehomeworkouts.MainActivity;

public class AlertDismissListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public AlertDismissListener(MainActivity mainActivity, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
