// Stand-in for the ads SDK's OnUserEarnedRewardListener (no ads SDK on Maven Central).
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

/** Told when the user has watched a rewarded placeholder ad to its end. */
public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
