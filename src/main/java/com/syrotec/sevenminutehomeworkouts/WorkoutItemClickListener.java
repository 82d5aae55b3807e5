/*
 * Captures a plan id, day and selected flag at bind time. On click it passes them with the view to
 * the WorkoutPageAdapter's listener, cast to the workouts page ItemClickHandler, always with false
 * as the third argument.
 */
package com.syrotec.sevenminutehomeworkouts;

import android.view.View;

public class WorkoutItemClickListener implements View.OnClickListener {
    public final int planId;
    public final int day;
    public final boolean selected;
    public final WorkoutPageAdapter owner;

    public WorkoutItemClickListener(WorkoutPageAdapter owner, int planId, int day, boolean selected) {
        this.owner = owner;
        this.planId = planId;
        this.day = day;
        this.selected = selected;
    }

    @Override
    public void onClick(View view) {
        ((MainActivity.MainPagesHost.WorkoutsPage.ItemClickHandler) owner.listener).onItemClick(view, planId, false, day, selected);
    }
}
