/*
 * Click listener that shows a long toast with the tspp_popup_toast text and then finishes the
 * activity it holds, so the message is queued before the screen closes.
 */
package app.workout;

import android.view.View;
import android.widget.Toast;

import com.syrotec.sevenminutehomeworkouts.MainActivity;
import com.syrotec.sevenminutehomeworkouts.R;

public class ExitAppClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ExitAppClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Toast.makeText(activity, R.string.tspp_popup_toast,Toast.LENGTH_LONG).show();
        activity.finish();
    }
}
