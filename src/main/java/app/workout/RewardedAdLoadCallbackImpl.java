/*
 * Receives the result of a rewarded ad load. A loaded ad goes into the static
 * MainActivity.rewardedAd and gets a RewardedAdCallback that reloads after dismissal. A failure
 * logs the error message and leaves the field null.
 */
package app.workout;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.syrotec.sevenminutehomeworkouts.MainActivity;

public class RewardedAdLoadCallbackImpl extends RewardedAdLoadCallback {
    public final MainActivity activity;

    public RewardedAdLoadCallbackImpl(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(RewardedAd rewardedAd) {
        // Called when a RewardedAd is loaded.
        MainActivity.rewardedAd = rewardedAd;
        Log.d(MainActivity.TAG, "AdMob: RewardedAd was loaded.");
        // Passing this lets the content callback reach the activity for the next load.
        MainActivity.rewardedAd.setFullScreenContentCallback(new RewardedAdCallback(this));
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.d(MainActivity.TAG, "AdMob: RewardedAd failed to load. " + loadAdError.getMessage());
        // A null here sends the reward dialog down its branch that starts the job without waiting
        // for a reward.
        MainActivity.rewardedAd = null;
    }
}
