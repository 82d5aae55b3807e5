/*
 * Full-screen callbacks for an interstitial ad. When the ad is dismissed, the callback clears the
 * shared MainActivity.interstitialAd and asks MainActivity to load a fresh one, using the activity
 * held by the owning load callback. This lines up the next ad after each one is closed. A failed
 * show and a successful show are only logged.
 */
package app.workout;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.syrotec.sevenminutehomeworkouts.MainActivity;

public class InterstitialAdCallback extends FullScreenContentCallback {
    /**
     * The load callback that attached this instance; its activity is the one passed to the reload.
     */
    public final InterstitialAdLoadCallbackImpl owner;

    public InterstitialAdCallback(InterstitialAdLoadCallbackImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when ad is dismissed.
        Log.d(MainActivity.TAG, "AdMob: InterstitialAd was dismissed.");
        // Cleared first so that, until the new load finishes, callers see no ad ready instead of
        // the one just closed.
        MainActivity.interstitialAd = null;
        MainActivity.loadInterstitialAd(owner.activity);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when ad fails to show.
        Log.d(MainActivity.TAG, "AdMob: InterstitialAd failed to show.");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when ad is shown.
        Log.d(MainActivity.TAG, "AdMob: InterstitialAd was shown.");
    }
}
