package com.syrotec.sevenminutehomeworkouts;

import android.view.View;

import app.workout.ExceptionLogger;

/**
 * Click handler for one row of the weight history list; it copies that row's date and weights into
 * static fields on the activity.
 */
public class BmiItemClickListener implements View.OnClickListener {

    public final BmiHistoryAdapter adapter;
    public final int position;

    public BmiItemClickListener(BmiHistoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The row is read from the adapter's current array at click time, so the stored position
        // must still be in range for that array.
        kotlin.Triple item = adapter.items[position];
        try {
            // Hands the selected entry to the activity and lets its hidden button open it
            if (view.getId() == R.id.rootLayout_BMIManagerItem) {
                // The casts assume the row's first, second and third hold a Long and two Integers; any other
                // type throws inside the try and is only logged.
                MainActivity.selectedBmiDate = (Long) item.getFirst();
                MainActivity.selectedBmiWeightLbs = (Integer) item.getSecond();
                MainActivity.selectedBmiWeightKg = (Integer) item.getThird();
                MainActivity.bmiEntrySelected = true;
                // The static fields must be set before this click, because the button's handler
                // reads them.
                MainActivity.bmiEntryButton.performClick();
            }
        }
        catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder("Exception in onClick: "), MainActivity.TAG);
        }
    }

}
