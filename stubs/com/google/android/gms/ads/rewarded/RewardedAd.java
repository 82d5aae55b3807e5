// Stand-in for the ads SDK's RewardedAd (no ads SDK on Maven Central).
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

import request.Request;

/** A single-use full-screen placeholder ad that grants one reward when watched to its end. */
public class RewardedAd extends FullScreenAd {
    private RewardedAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, final String adUnitId, Request request,
            final RewardedAdLoadCallback callback) {
        final LoadAdError error = checkLoad(context, adUnitId, request);
        onMainThread(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    callback.onAdFailedToLoad(error);
                } else {
                    callback.onAdLoaded(new RewardedAd(adUnitId));
                }
            }
        });
    }

    public void show(Activity activity, final OnUserEarnedRewardListener rewardListener) {
        present(activity, new Runnable() {
            @Override
            public void run() {
                if (rewardListener != null) {
                    // Grants a fixed 1 "reward" in this stub, unlike the real SDK, which grants
                    // the reward set for the ad unit.
                    rewardListener.onUserEarnedReward(new RewardItem("reward", 1));
                }
            }
        });
    }
}
