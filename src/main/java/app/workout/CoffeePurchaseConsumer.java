/*
 * Handles the Play Billing result of consuming a purchase and updates default SharedPreferences
 * according to that purchase's first SKU. A successful consume of any of the six coffee SKUs sets
 * toastCoffeeThankyou to true. Consuming pro_00 or remove_ads_00 deletes the matching ownership
 * key. A non-OK response or an unlisted SKU changes nothing.
 */
package app.workout;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.syrotec.sevenminutehomeworkouts.MainActivity;

public class CoffeePurchaseConsumer implements ConsumeResponseListener{
    public final MainActivity activity;
    /**
     * The purchase whose SKU picks the branch; it is the one given at construction and is not
     * looked up from purchaseToken.
     */
    public final Purchase purchase;

    public CoffeePurchaseConsumer(MainActivity activity, Purchase purchase) {
        this.activity = activity;
        this.purchase = purchase;
    }

    @Override
    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // Only the first SKU of the purchase is examined.
            String sku = purchase.getSkus().get(0);
            SharedPreferences.Editor sharedPrefEditor;
            switch(sku) {
                case "buy_developer_a_coffee_00":
                case "buy_developer_a_coffee_01":
                case "buy_developer_a_coffee_02":
                case "buy_developer_a_coffee_03":
                case "buy_developer_a_coffee_04":
                case "buy_developer_a_coffee_05":
                    sharedPrefEditor = PreferenceManager.getDefaultSharedPreferences(activity.getApplication()).edit();
                    sharedPrefEditor.putBoolean("toastCoffeeThankyou", true);
                    // commit writes synchronously, so the flag is stored before this callback
                    // returns.
                    sharedPrefEditor.commit();
                    break;
                case "pro_00":
                    Log.d(MainActivity.TAG, "PROconsumePRO: consumed");
                    sharedPrefEditor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                    // Removing the key, rather than writing false, means a later read falls back
                    // to whatever default the reader passes.
                    sharedPrefEditor.remove("iapInventory_Pro_Owns");
                    sharedPrefEditor.commit();
                    break;
                case "remove_ads_00":
                    Log.d(MainActivity.TAG, "RAconsumeRA: consumed");
                    sharedPrefEditor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                    sharedPrefEditor.remove("iapInventory_RemoveAds_Owns");
                    sharedPrefEditor.commit();
                    break;
                default:
            }
        }
    }
}
