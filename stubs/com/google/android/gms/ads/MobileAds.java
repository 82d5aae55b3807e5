// Stand-in for the ads SDK's MobileAds entry point (no ads SDK on Maven Central).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import completion.CompletionListener;
import completion.CompletionStatus;

/** Starts the offline placeholder ad source; the listener hears back on the main thread. */
public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, final CompletionListener listener) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        // Like the real SDK, completion is reported later on the main thread, never inside the call.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(new CompletionStatus());
                }
            }
        });
    }
}
