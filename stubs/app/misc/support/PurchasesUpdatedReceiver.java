// Stand-in for a library-internal type: the billing library's broadcast receiver of purchase updates, for MultiTypeHelper's kind 0.
package app.misc.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public class PurchasesUpdatedReceiver extends BroadcastReceiver {
    /** Whether this receiver is registered. */
    public boolean registered;
    /** The helper that owns this receiver. */
    public final MultiTypeHelper owner;
    private final PurchasesUpdatedListener handler;

    public PurchasesUpdatedReceiver(MultiTypeHelper owner, PurchasesUpdatedListener handler) {
        this.owner = owner;
        this.handler = handler;
    }

    /** Hands the broadcast's response code and purchases (data with signature) to the handler. */
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        BillingResult result = BillingResult.newBuilder()
                .setResponseCode(extras.getInt("RESPONSE_CODE", BillingClient.BillingResponseCode.ERROR))
                .setDebugMessage(extras.getString("DEBUG_MESSAGE", "")).build();
        List<String> data = extras.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        List<String> signatures = extras.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
        List<Purchase> purchases = new ArrayList<>();
        for (int i = 0; data != null && signatures != null && i < Math.min(data.size(), signatures.size()); i++) {
            try {
                purchases.add(new Purchase(data.get(i), signatures.get(i)));
            } catch (JSONException e) {
                BillingLogger.warn("BillingBroadcastManager", "Got an exception trying to decode the purchase: " + e);
            }
        }
        handler.onPurchasesUpdated(result, purchases);
    }
}
