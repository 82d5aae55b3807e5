/*
 * Starts a popular workout when its card is tapped. It calls MainActivity.prepareWorkoutSelection,
 * stores the workout id and clears planWorkoutSelected in MainActivity's static fields, then sets
 * the pending action and clicks actionTrigger. A tap on any view other than the card still changes
 * those static fields but triggers nothing, and exceptions are logged rather than thrown.
 */
package com.syrotec.sevenminutehomeworkouts;

import android.view.View;

import app.workout.ExceptionLogger;

public class PopularWorkoutClickListener implements View.OnClickListener {

    public final PopularWorkoutsAdapter adapter;
    public final int workoutId;

    public PopularWorkoutClickListener(PopularWorkoutsAdapter argumentAdapter, int argumentWorkoutId) {
        this.adapter = argumentAdapter;
        this.workoutId = argumentWorkoutId;
    }

    @Override
    public void onClick(View v) {
        MainActivity.prepareWorkoutSelection();
        MainActivity.selectedWorkoutId = workoutId;
        MainActivity.planWorkoutSelected = false;
        try {
            if (v.getId() == R.id.cardView_FragmentMainPagePopularItem) {
                // Action code 800 is consumed by the handler of actionTrigger, so the static fields
                // have to be set before performClick.
                MainActivity.pendingAction = 800;
                MainActivity.actionTrigger.performClick();
            }
        } catch (Exception ex) {
            ExceptionLogger.logException(ex, new StringBuilder("Exception in onClick: "), MainActivity.TAG);
        }
    }

}
