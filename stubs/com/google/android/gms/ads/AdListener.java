// Stand-in for the ads SDK's banner AdListener (no ads SDK on Maven Central).
package com.google.android.gms.ads;

/** Told by AdView when its placeholder banner has loaded. */
public abstract class AdListener {
    public void onAdLoaded() {
    }
}
