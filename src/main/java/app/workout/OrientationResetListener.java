/*
 * On dialog dismissal, releases any fixed screen orientation on the held activity by setting it
 * back to SCREEN_ORIENTATION_UNSPECIFIED, so the system chooses the orientation again.
 */
package app.workout;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;

public class OrientationResetListener implements DialogInterface.OnDismissListener{
    public final Activity activity;

    public OrientationResetListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }
}
