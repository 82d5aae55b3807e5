package com.syrotec.sevenminutehomeworkouts;

import android.view.View;

/**OnLongClickListener that forwards long clicks to the adapter's listener*/
public class WorkoutLongClickListener implements View.OnLongClickListener{

    /**The row's index*/
    public final int index;
    /**Whether or not the Workout may be selected*/
    public final boolean selectable;
    /**The adapter to use to handle the click*/
    public final WorkoutPageAdapter adapter;
    /**workout group index*/
    public final int groupIndex;

    /**Constructor that creates a WorkoutLongClickListener*/
    public WorkoutLongClickListener(WorkoutPageAdapter adapter, int index, int groupIndex, boolean selectable){
        this.adapter = adapter;
        this.index = index;
        this.groupIndex = groupIndex;
        this.selectable = selectable;
    }

    @Override//OnLongClickListener
    public boolean onLongClick(View v){
        // Forwards the stored row, group and selectable flag with the long-click flag set to true.
        adapter.listener.onItemLongClick(v, index, true, groupIndex, selectable);//redirect long click

        // Returning true consumes the long click so no ordinary click follows.
        return true;
    }
}
