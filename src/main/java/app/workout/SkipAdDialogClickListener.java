/*
 * Unlike RewardAdDialogClickListener, this listener shows no ad and sends a fixed value instead of
 * a per-instance workout ID.
 */
package app.workout;

import android.app.Dialog;
import android.view.View;

import com.syrotec.sevenminutehomeworkouts.MainActivity;

/**
 * Dismisses its dialog and starts job 814 through the shared actionTrigger.
 */
public class SkipAdDialogClickListener implements View.OnClickListener{
    public final Dialog dialog;

    public SkipAdDialogClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Assigned before performClick, because the trigger's handler takes its job from
        // pendingAction at the moment of the click.
        MainActivity.pendingAction = 814;
        MainActivity.actionTrigger.performClick();
    }
}
