package com.syrotec.sevenminutehomeworkouts;

import android.view.View;

import app.workout.ExceptionLogger;

/**
 * The action of the subscribe Snackbar that free users see on a pro workout: starts the purchase
 * of the yearly pro subscription through the shared purchase button.
 */
public class SubscribeActionListener implements View.OnClickListener {
    /**
     * This is the fragment the prompt was shown on. It is checked for an activity only at click
     * time.
     */
    public final MainActivity.MainPagesHost.WorkoutsFragment fragment;

    public SubscribeActionListener(MainActivity.MainPagesHost.WorkoutsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // A Snackbar can outlive its page; without an activity there is nothing to purchase from.
        if (fragment.getActivity() == null) {
            return;
        }
        try {
            // selectedSku must be set before the click, since the purchase button reads it.
            MainActivity.selectedSku = "subscription_pro_yearly_00";
            // The purchase is started through the shared purchase button's click handler.
            MainActivity.purchaseButton.performClick();
        } catch (Exception e) {
            // Failures are logged here and are not passed on to the Snackbar.
            ExceptionLogger.logException(e, new StringBuilder("Exception in onClick_Subscribe: "), MainActivity.TAG);
        }
    }
}
