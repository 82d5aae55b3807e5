// Stand-in for the ads SDK's RewardItem (no ads SDK on Maven Central).
package com.google.android.gms.ads.rewarded;

/** The reward a watched rewarded ad grants: an amount of a named reward type. */
public class RewardItem {
    private final String type;
    private final int amount;

    public RewardItem(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    @Override
    public String toString() {
        return amount + " " + type;
    }
}
