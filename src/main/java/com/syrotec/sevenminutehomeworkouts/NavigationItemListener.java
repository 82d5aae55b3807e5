package com.syrotec.sevenminutehomeworkouts;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Holds the activity for item selection handling.
 */
public class NavigationItemListener
    implements BottomNavigationView.b_2
{

    public final MainActivity activity;

    public NavigationItemListener(MainActivity activity)
    {
        this.activity = activity;
    }
}
