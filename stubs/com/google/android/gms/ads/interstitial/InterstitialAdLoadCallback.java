// Stand-in for the ads SDK's InterstitialAdLoadCallback (no ads SDK on Maven Central).
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

/** Told on the main thread whether InterstitialAd.load produced an ad. */
public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
