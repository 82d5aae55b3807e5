package com.syrotec.sevenminutehomeworkouts;

import android.view.View;

/**
 * This forwards a row tap without changing the checked state.
 */
public class ExerciseClickListener implements View.OnClickListener {

    public final ExerciseAddRemoveAdapter adapter;
    public final int position;
    public final int category;

    public ExerciseClickListener(ExerciseAddRemoveAdapter argumentAdapter, int argumentPosition, int argumentCategory) {
        this.adapter = argumentAdapter;
        this.position = argumentPosition;
        this.category = argumentCategory;
    }

    @Override
    public void onClick(View v) {
        ((MainActivity.MainPagesHost.ExerciseSelectionHandler) adapter.listener).onExerciseClicked(v, position, category, adapter.checkedCount);
    }

}
