/*
 * Click handler for the remove-ads control. When MainActivity.offerProSubscription is set, it puts
 * the yearly pro subscription SKU into selectedSku and clicks the shared purchase button.
 * Otherwise it requests job 814 from the activity. Any exception is logged with a fixed prefix
 * instead of being thrown on.
 */
package app.workout;

import android.view.View;

import com.syrotec.sevenminutehomeworkouts.MainActivity;

public class RemoveAdsClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public RemoveAdsClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        try {
            if(MainActivity.offerProSubscription) {
                MainActivity.selectedSku = "subscription_pro_yearly_00";
                MainActivity.purchaseButton.performClick();
            } else {
                activity.requestJob(814);
            }
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder("Exception in onClick_PurchaseRemoveAds: "), MainActivity.TAG);
        }
    }
}
