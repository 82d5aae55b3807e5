/*
 * Handles a tap on a row's check box: it writes the box's new state into the adapter's
 * checkedStates at the row position, moves checkedCount up or down by one, and then reports the
 * click with the updated count to the ExerciseSelectionHandler.
 */
package com.syrotec.sevenminutehomeworkouts;

import android.view.View;
import android.widget.CheckBox;

public class ExerciseCheckListener implements View.OnClickListener {

    public final ExerciseAddRemoveAdapter adapter;
    public final int position;
    public final int exerciseId;

    public ExerciseCheckListener(ExerciseAddRemoveAdapter argumentAdapter, int argumentPosition, int argumentExerciseId) {
        this.adapter = argumentAdapter;
        this.position = argumentPosition;
        this.exerciseId = argumentExerciseId;
    }

    @Override
    public void onClick(View v) {
        adapter.checkedStates.put(position, ((CheckBox) v).isChecked());

        // Runs after the put, so the handler below already sees the new count; v must be a
        // CheckBox for the casts to succeed.
        adapter.checkedCount = ((CheckBox) v).isChecked() ? adapter.checkedCount + 1 : adapter.checkedCount - 1;

        ((MainActivity.MainPagesHost.ExerciseSelectionHandler) adapter.listener).onExerciseClicked(v, position, exerciseId, adapter.checkedCount);
    }

}
