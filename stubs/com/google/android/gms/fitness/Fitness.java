// Stand-in for Google Fit's entry point (Google Fit is not on Maven Central in a usable form offline).
package com.google.android.gms.fitness;

import android.content.Context;

/** Hands out the sessions client that records workout sessions on this device. */
public final class Fitness {
    private Fitness() {
    }

    public static SessionsClient getSessionsClient(Context context) {
        // The SDK method also takes a signed-in account.
        return new SessionsClient(context.getApplicationContext());
    }
}
