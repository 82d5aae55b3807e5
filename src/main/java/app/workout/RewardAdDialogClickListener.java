/*
 * Click handler for an ad-gated dialog. It dismisses the dialog and runs the job for its workout
 * ID through MainActivity's shared actionTrigger. With a rewarded ad loaded, the job starts only
 * inside the reward callback, so closing that ad before earning the reward starts nothing. With no
 * rewarded ad, the handler shows an interstitial if one is ready and marks it as shown, then
 * starts the job immediately whether or not an ad appeared.
 */
package app.workout;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.syrotec.sevenminutehomeworkouts.MainActivity;

public class RewardAdDialogClickListener implements View.OnClickListener{
    /**
     * The value placed in MainActivity.pendingAction just before each trigger click.
     */
    public final int workoutId;
    public final Dialog dialog;
    public final Activity activity;

    public RewardAdDialogClickListener(Dialog dialog, Activity activity, int workoutId) {
        this.dialog = dialog;
        this.activity = activity;
        this.workoutId = workoutId;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // With a rewarded ad ready, the job starts once the reward is earned.
        if (MainActivity.rewardedAd != null) {
            MainActivity.rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    // This runs from the reward callback, so the trigger fires only once the ad
                    // reports the reward.
                    MainActivity.pendingAction = workoutId;
                    MainActivity.actionTrigger.performClick();
                }
            });
        } else {
            Log.d(MainActivity.TAG, "AdMob: RewardedAd wasn't ready yet.");
            if (MainActivity.interstitialAd != null) {
                MainActivity.interstitialAd.show(activity);
                // show returns without waiting for the user to close the ad, so the ad is marked
                // shown at once and the job below starts behind it.
                MainActivity.markAdShown(activity, true);
            } else {
                Log.d(MainActivity.TAG, "AdMob: InterstitialAd wasn't ready yet.");
            }
            // pendingAction must be set before the click, since the actionTrigger reads it to choose what
            // to run.
            MainActivity.pendingAction = workoutId;
            MainActivity.actionTrigger.performClick();
        }
    }
}
