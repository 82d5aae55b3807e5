/*
 * Turns a bottom navigation selection into a page name and hands it to MainActivity.showPage.
 */
package com.syrotec.sevenminutehomeworkouts;

import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class NavigationItemListener
    implements BottomNavigationView.OnNavigationItemSelectedListener
{

    public final MainActivity activity;

    public NavigationItemListener(MainActivity activity)
    {
        this.activity = activity;
    }

    /** Shows the page that the item's id names (navigation_Main shows "Main"). */
    @Override
    public boolean onNavigationItemSelected(MenuItem item)
    {
        // "navigation_".length() is 11, so the entry name "navigation_Main" becomes "Main". An
        // entry name shorter than 11 characters makes substring throw
        // StringIndexOutOfBoundsException.
        activity.showPage(activity.getResources().getResourceEntryName(item.getItemId()).substring("navigation_".length()));
        // Returning true displays the item as selected.
        return true;
    }
}
