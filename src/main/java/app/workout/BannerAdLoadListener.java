/*
 * Ad listener that logs each banner load and then shows the banner layout, the ad view and the
 * spacer, all held statically on MainActivity.
 */
package app.workout;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.syrotec.sevenminutehomeworkouts.MainActivity;

public class BannerAdLoadListener extends AdListener{

    public BannerAdLoadListener(MainActivity mainActivity) {
    }

    @Override
    public void onAdLoaded() {
        Log.d(MainActivity.TAG, "AdMob: BannerAd was loaded.");
        // While the current job code is 814, a finished load leaves all three views as they are.
        if(MainActivity.currentJobCode != 814) {
            MainActivity.bannerAdLayout.setVisibility(View.VISIBLE);
            MainActivity.adView.setVisibility(View.VISIBLE);
            MainActivity.bannerAdSpacer.setVisibility(View.VISIBLE);
        }
    }
}
