package com.syrotec.sevenminutehomeworkouts;

import android.view.View;

/**
 * The constructor argument is ignored.
 */
public class ProxyClickListener implements View.OnClickListener {
    public ProxyClickListener(MainActivity.MainPagesHost.WorkoutsFragment fragment){
    }


    @Override
    public void onClick(View view) {
        // Sets code 814 before the click, so the MainActivity actionTrigger handles it as that
        // pending action.
        MainActivity.pendingAction = 814;
        MainActivity.actionTrigger.performClick();
    }


}
