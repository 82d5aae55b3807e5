package com.syrotec.sevenminutehomeworkouts;

import android.view.View;

import app.workout.ExceptionLogger;

/**
 * Starts the beginner workout at the clicked position.
 */
public class BeginnerItemClickListener implements View.OnClickListener {

    public final BeginnerWorkoutAdapter adapter;
    public final int workoutId;

    public BeginnerItemClickListener(BeginnerWorkoutAdapter adapter, int workoutId) {
        this.adapter = adapter;
        this.workoutId = workoutId;
    }

    @Override
    public void onClick(View view) {
        // The selection is reset and filled in before the id check, so it changes even for clicks
        // on other views.
        MainActivity.prepareWorkoutSelection();
        MainActivity.selectedWorkoutId = workoutId;
        MainActivity.planWorkoutSelected = false;
        try {
            // Starts the chosen beginner workout through the activity's hidden button
            if (view.getId() == R.id.cardView_FragmentMainPageBeginnerItem) {
                // pendingAction is set before the click, because the actionTrigger's handler reads
                // it.
                MainActivity.pendingAction = 800;
                MainActivity.actionTrigger.performClick();
            }
        }
        catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder("Exception in onClick: "), MainActivity.TAG);
        }
    }

}
