// Stand-in for the ads SDK's LoadAdError (no ads SDK on Maven Central).
package com.google.android.gms.ads;

/** Why an ad load failed. */
public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
