package com.syrotec.sevenminutehomeworkouts;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Linear layout manager meant to size each child to a share of the width.
 */
public class HalfWidthLayoutManager
    extends LinearLayoutManager
	{
    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp)
		{
        // Integer division happens first; for example, a width of 1080 gives 270 * 2 = 540, and any
        // remainder of the width divided by 4 is lost.
        lp.width = getWidth()/4 * 2;
        return true;
    }

/**
 * Only the context, orientation and reverseLayout go to the superclass; the owner is ignored.
 */
public HalfWidthLayoutManager(final MainActivity.MainPagesHost.ListSetupHelper owner,
                              Context context,
                              int orientation,
                              boolean reverseLayout)
	{
        super(context, orientation, reverseLayout);
	}
}
