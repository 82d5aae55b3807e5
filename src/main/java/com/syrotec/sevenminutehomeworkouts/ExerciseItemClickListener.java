package com.syrotec.sevenminutehomeworkouts;

import android.view.View;

/** A {@link View.OnClickListener} that triggers the underlying {@link MainActivity.MainPagesHost.ExerciseItemActionListener}'s exercise clicked action. */
public class ExerciseItemClickListener implements View.OnClickListener {
	/** The adapter to trigger the listener from. */
	public final ExerciseSortAdapter adapter;

	/** The item's position in the list and the exercise's id. */
	public final int position, exerciseId;

	/**
	 * The cast fails with a ClassCastException unless the adapter's listener is an
	 * ExerciseItemActionListener.
	 */
	@Override public void onClick (View view) {
		((MainActivity.MainPagesHost.ExerciseItemActionListener) adapter.listener).onAction(view, position, exerciseId);
	}
	/**
	 * The exercise id stays the same when the row later moves.
	 */
	public ExerciseItemClickListener (final ExerciseSortAdapter adapter, final int position, final int exerciseId) {
		this.adapter = adapter;
		this.position = position;
		this.exerciseId = exerciseId;
	}
}
