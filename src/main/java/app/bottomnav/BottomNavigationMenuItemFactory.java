package app.bottomnav;

import android.content.Context;

import com.syrotec.sevenminutehomeworkouts.R;

import com.google.android.material.navigation.NavigationBarItemView;

/**
 * Supplies the bottom navigation item layout and default margin resources to the shared item
 * factory.
 */
public class BottomNavigationMenuItemFactory extends NavigationBarItemView {

    public BottomNavigationMenuItemFactory(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.design_bottom_navigation_item;
    }

    @Override
    public int getItemDefaultMarginResId() {
        return R.dimen.design_bottom_navigation_margin;
    }
}
