// Stand-in for the ads SDK's FullScreenContentCallback (no ads SDK on Maven Central).
package com.google.android.gms.ads;

/** Told when a full-screen placeholder ad is shown, fails to show, or is dismissed. */
public abstract class FullScreenContentCallback {
    /**
     * This stub has no onAdImpression or onAdClicked, unlike the SDK.
     */
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
