package com.syrotec.sevenminutehomeworkouts;

import android.view.View;

public class WorkoutItemClickListener implements View.OnClickListener {
    public final int position;
    public final int variant;
    public final boolean selected;
    public final WorkoutPageAdapter owner;

    public WorkoutItemClickListener(WorkoutPageAdapter owner, int position, int variant, boolean selected) {
        this.owner = owner;
        this.position = position;
        this.variant = variant;
        this.selected = selected;
    }

    @Override
    public void onClick(View view) {
        ((MainActivity.MainPagesHost.WorkoutsPage.ItemClickHandler) owner.listener).onItemClick(view, position, false, variant, selected);
    }
}
