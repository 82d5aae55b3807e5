package app.workout;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.syrotec.sevenminutehomeworkouts.MainActivity;

/**
 * Full-screen callbacks for a rewarded ad. When the ad is dismissed, the callback clears the
 * shared MainActivity.rewardedAd and asks MainActivity to load another, using the owning load
 * callback's activity. A failed show and a successful show are only logged.
 */
public class RewardedAdCallback extends FullScreenContentCallback {
    public final RewardedAdLoadCallbackImpl owner;

    public RewardedAdCallback(RewardedAdLoadCallbackImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when ad is dismissed.
        Log.d(MainActivity.TAG, "AdMob: RewardedAd was dismissed.");
        // While this is null, RewardAdDialogClickListener takes its no-reward branch until a new
        // rewarded ad has loaded.
        MainActivity.rewardedAd = null;
        MainActivity.loadRewardedAd(owner.activity);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when ad fails to show.
        Log.d(MainActivity.TAG, "AdMob: RewardedAd failed to show.");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when ad is shown.
        Log.d(MainActivity.TAG, "AdMob: RewardedAd was shown.");
    }
}
