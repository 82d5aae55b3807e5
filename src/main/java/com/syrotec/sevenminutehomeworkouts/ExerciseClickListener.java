/*
 * Forwards a tap on an exercise row to the same ExerciseSelectionHandler the check box uses,
 * passing the row's position, exercise id and current checked count, and leaves checkedStates and
 * checkedCount unchanged.
 */
package com.syrotec.sevenminutehomeworkouts;

import android.view.View;

public class ExerciseClickListener implements View.OnClickListener {

    public final ExerciseAddRemoveAdapter adapter;
    public final int position;
    public final int exerciseId;

    public ExerciseClickListener(ExerciseAddRemoveAdapter argumentAdapter, int argumentPosition, int argumentExerciseId) {
        this.adapter = argumentAdapter;
        this.position = argumentPosition;
        this.exerciseId = argumentExerciseId;
    }

    @Override
    public void onClick(View v) {
        ((MainActivity.MainPagesHost.ExerciseSelectionHandler) adapter.listener).onExerciseClicked(v, position, exerciseId, adapter.checkedCount);
    }

}
