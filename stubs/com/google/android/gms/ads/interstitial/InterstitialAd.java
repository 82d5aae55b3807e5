// Stand-in for the ads SDK's InterstitialAd (no ads SDK on Maven Central).
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.LoadAdError;

import request.Request;

/** A single-use full-screen placeholder ad, loaded offline. */
public class InterstitialAd extends FullScreenAd {
    private InterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, final String adUnitId, Request request,
            final InterstitialAdLoadCallback callback) {
        final LoadAdError error = checkLoad(context, adUnitId, request);
        onMainThread(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    callback.onAdFailedToLoad(error);
                } else {
                    // Serves an offline placeholder in this stub, unlike the real SDK, which
                    // fetches an ad over the network.
                    callback.onAdLoaded(new InterstitialAd(adUnitId));
                }
            }
        });
    }

    public void show(Activity activity) {
        present(activity, null);
    }
}
