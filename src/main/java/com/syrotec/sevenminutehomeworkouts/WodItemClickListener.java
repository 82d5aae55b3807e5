package com.syrotec.sevenminutehomeworkouts;

import android.view.View;

import app.workout.ExceptionLogger;

/** A {@link View.OnClickListener} that selects a workout-of-the-day entry and opens it. */
public class WodItemClickListener implements View.OnClickListener {
	/** The adapter this listener belongs to. */
	public final MainPageWodAdapter adapter;

	/** The workout id to select. */
	public final int workoutId;

	@Override public void onClick (View view) {
		int selected = workoutId;
		// This runs before the id is set, so the new selection is written after it.
		MainActivity.prepareWorkoutSelection();
		MainActivity.selectedWorkoutId = selected;
		// Workout-of-the-day entries always clear the PRO flag.
		MainActivity.selectedProUnlocked = false;
		try {
			if (view.getId() == R.id.cardView_FragmentMainPageWODItem) {
				// Id -1 queues action 814; any other id queues 800.
				if (MainActivity.selectedWorkoutId == -1) {
					MainActivity.pendingAction = 814;
				} else {
					MainActivity.pendingAction = 800;
				}
				// Only clicks on the card itself fire the trigger.
				MainActivity.actionTrigger.performClick();
			}
		} catch (Exception e) {
			// Exceptions are logged and never passed on, so a failed click does nothing visible.
			ExceptionLogger.logException(e, new StringBuilder("Exception in onClick: "), MainActivity.TAG);
		}
	}
	public WodItemClickListener (final MainPageWodAdapter adapter,
	                             final int workoutId) {
		this.adapter = adapter;
		this.workoutId = workoutId;
	}
}
