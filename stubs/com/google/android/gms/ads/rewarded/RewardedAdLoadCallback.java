// Stand-in for the ads SDK's RewardedAdLoadCallback (no ads SDK on Maven Central).
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

/** Told on the main thread whether RewardedAd.load produced an ad. */
public abstract class RewardedAdLoadCallback {
    public void onAdLoaded(RewardedAd rewardedAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
