/*
 * Runs when the ad library reports that initialization is complete. It loads a default ad request
 * into MainActivity's shared banner view, then resumes startup for the activity held by the
 * AdsSetup host.
 */
package com.syrotec.sevenminutehomeworkouts;

import completion.CompletionListener;
import completion.CompletionStatus;
import request.Request;

public class AdsInitCompleteListener implements CompletionListener {
    public final MainActivity.AdsSetup host;

    public AdsInitCompleteListener(MainActivity.AdsSetup host) {
        this.host = host;
    }

    @Override
    public void onComplete(CompletionStatus status) {
        Request adRequest = new Request(new Request.Builder());

        // The status is never inspected, so ad loading and startup go ahead even if initialization
        // failed.
        MainActivity.adView.loadAd(adRequest);
        MainActivity.onAdsReady(host.activity);
        MainActivity.continueStartup(host.activity);
    }
}
