// Stand-in (no ads SDK on Maven Central): shared part of the placeholder interstitial and rewarded ads.
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import request.Request;

/**
 * A single-use full-screen placeholder ad: a plain screen with a close button. It reports shown,
 * dismissed and failed-to-show to its FullScreenContentCallback.
 */
public abstract class FullScreenAd {
    private final String adUnitId;
    private FullScreenContentCallback callback;
    private boolean shown;

    protected FullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** The error a load with these arguments reports, or null when the placeholder can be served. */
    protected static LoadAdError checkLoad(Context context, String adUnitId, Request request) {
        if (context == null) {
            return new LoadAdError(0, "Context is null.");
        }
        if (adUnitId == null || adUnitId.trim().isEmpty()) {
            return new LoadAdError(1, "Ad unit id is empty.");
        }
        if (request == null) {
            return new LoadAdError(1, "Ad request is null.");
        }
        return null;
    }

    /** Load results arrive later on the main thread, as with the real SDK. */
    protected static void onMainThread(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /**
     * Shows the placeholder over activity. onWatched runs when the user closes it with its close
     * button (watched to the end), not when it is backed out of.
     */
    protected void present(Activity activity, final Runnable onWatched) {
        if (shown) {
            failToShow(2, "The ad has already been shown.");
            return;
        }
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            failToShow(3, "The ad can not be shown without a running activity.");
            return;
        }
        shown = true;
        // Shown as a dialog over the caller's activity, unlike the SDK, which opens its own ad
        // activity.
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView label = new TextView(activity);
        label.setText("Ad\n" + adUnitId);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onWatched != null) {
                    onWatched.run();
                }
                dialog.dismiss();
            }
        });
        layout.addView(label);
        layout.addView(close);
        dialog.setContentView(layout);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                if (callback != null) {
                    callback.onAdShowedFullScreenContent();
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (callback != null) {
                    callback.onAdDismissedFullScreenContent();
                }
            }
        });
        dialog.show();
    }

    private void failToShow(int code, String message) {
        if (callback != null) {
            callback.onAdFailedToShowFullScreenContent(new AdError(code, message));
        }
    }
}
