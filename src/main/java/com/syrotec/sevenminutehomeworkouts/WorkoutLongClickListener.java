package com.syrotec.sevenminutehomeworkouts;

import android.view.View;

/**OnLongClickListener that forwards long clicks to the adapter's listener*/
public class WorkoutLongClickListener implements View.OnLongClickListener{

    /**The plan's id*/
    public final int planId;
    /**Whether or not the Workout may be selected*/
    public final boolean selectable;
    /**The adapter to use to handle the click*/
    public final WorkoutPageAdapter adapter;
    /**The plan's day*/
    public final int day;

    /**Constructor that creates a WorkoutLongClickListener*/
    public WorkoutLongClickListener(WorkoutPageAdapter adapter, int planId, int day, boolean selectable){
        this.adapter = adapter;
        this.planId = planId;
        this.day = day;
        this.selectable = selectable;
    }

    @Override//OnLongClickListener
    public boolean onLongClick(View v){
        // Forwards the stored plan id, day and selectable flag with the long-click flag set to true.
        adapter.listener.onItemLongClick(v, planId, true, day, selectable);//redirect long click

        // Returning true consumes the long click so no ordinary click follows.
        return true;
    }
}
