package com.syrotec.sevenminutehomeworkouts;

import android.view.View;

import app.workout.ExerciseItem;

/** A {@link View.OnClickListener} that triggers when the "up" button on an item in a given adapter has been clicked. */
public class MoveUpClickListener implements View.OnClickListener {
	/** The adapter to trigger the listener from. */
	public final ExerciseSortAdapter adapter;

	/** The item's position in the list and the exercise's id. */
	public final int position, exerciseId;

	/**
	 * Needs position of at least 1. The adapter only attaches this listener when the up button is
	 * shown, which is never on row 0.
	 */
	@Override public void onClick (View view) {
		// switch the actual data
		ExerciseItem moved = adapter.exercises[position];
		adapter.exercises[position] = adapter.exercises[position - 1];
		adapter.exercises[position - 1] = moved;
		// and the visuals
		adapter.notifyItemChanged(position - 1);
		adapter.notifyItemChanged(position);
		((MainActivity.MainPagesHost.ExerciseItemActionListener) adapter.listener).onAction(view, position, exerciseId);
	}
	/**
	 * The listener keeps the positions it was bound with until the rows are bound again.
	 */
	public MoveUpClickListener (final ExerciseSortAdapter adapter, final int position, final int exerciseId) {
		this.adapter = adapter;
		this.position = position;
		this.exerciseId = exerciseId;
	}
}
