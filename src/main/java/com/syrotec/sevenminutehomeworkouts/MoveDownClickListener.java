package com.syrotec.sevenminutehomeworkouts;

import android.view.View;

import app.workout.ExerciseItem;

/** A {@link View.OnClickListener} that triggers when the "down" button on an item in a given adapter has been clicked. */
public class MoveDownClickListener implements View.OnClickListener {
	/** The adapter to trigger the listener from. */
	public final ExerciseSortAdapter adapter;

	/** The item's position in the list and the exercise's id. */
	public final int position, exerciseId;

	/**
	 * Needs position below the last index. The down button is hidden on the last row.
	 */
	@Override public void onClick (View view) {
		// switch the actual data
		ExerciseItem moved = adapter.exercises[position];
		adapter.exercises[position] = adapter.exercises[position + 1];
		adapter.exercises[position + 1] = moved;
		// and the visuals
		adapter.notifyItemChanged(position + 1);
		adapter.notifyItemChanged(position);
		((MainActivity.MainPagesHost.ExerciseItemActionListener) adapter.listener).onAction(view, position, exerciseId);
	}
	/**
	 * The listener keeps the positions it was bound with until the rows are bound again.
	 */
	public MoveDownClickListener (final ExerciseSortAdapter adapter, final int position, final int exerciseId) {
		this.adapter = adapter;
		this.position = position;
		this.exerciseId = exerciseId;
	}
}
