package app.bottomnav;

import android.content.Context;

import com.syrotec.sevenminutehomeworkouts.R;

import com.google.android.material.navigation.NavigationBarItemView;

/**
 * One item of the bottom navigation bar, built on the shared item view with the bottom navigation
 * item layout and default margin resources.
 */
public class BottomNavigationItemView extends NavigationBarItemView {

    /**
     * Only the context is passed on. The superclass builds the item from the layout and margin
     * resources returned below.
     */
    public BottomNavigationItemView(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutResId() {
        // The superclass asks for this layout instead of choosing one itself. Pointing it
        // elsewhere changes every bottom navigation item.
        return R.layout.design_bottom_navigation_item;
    }

    @Override
    public int getItemDefaultMarginResId() {
        return R.dimen.design_bottom_navigation_margin;
    }
}
