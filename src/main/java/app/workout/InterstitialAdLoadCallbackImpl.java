/*
 * Receives the result of an interstitial ad load. A loaded ad is published in the static
 * MainActivity.interstitialAd and given an InterstitialAdCallback that reloads after dismissal. A
 * failed load logs the error message and sets the field to null, so callers see no ad ready.
 */
package app.workout;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.syrotec.sevenminutehomeworkouts.MainActivity;

public class InterstitialAdLoadCallbackImpl extends InterstitialAdLoadCallback {
    public final MainActivity activity;

    public InterstitialAdLoadCallbackImpl(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        // Called when a InterstitialAd is loaded.
        MainActivity.interstitialAd = interstitialAd;
        Log.d(MainActivity.TAG, "AdMob: InterstitialAd was loaded.");
        // Passing this gives the content callback access to the activity it needs for the next
        // load.
        MainActivity.interstitialAd.setFullScreenContentCallback(new InterstitialAdCallback(this));
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.d(MainActivity.TAG, "AdMob: InterstitialAd failed to load. " + loadAdError.getMessage());
        MainActivity.interstitialAd = null;
    }
}
