// Stand-in for a library-internal type: the listener the billing broadcast receiver r_2 hands purchase updates to.
package app.misc.support;

import com.android.billingclient.api.PurchasesUpdatedListener;

public interface h_2 extends PurchasesUpdatedListener {
}
