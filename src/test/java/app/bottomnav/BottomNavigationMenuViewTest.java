package app.bottomnav;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.View.MeasureSpec;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.view.menu.MenuBuilder;

import com.google.android.material.navigation.NavigationBarPresenter;
import com.google.android.material.navigation.NavigationBarView;
import com.syrotec.sevenminutehomeworkouts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric provides real measure and layout passes for the view.
 */
@RunWith(RobolectricTestRunner.class)
public class BottomNavigationMenuViewTest {

    /** A menu view with the given items, joined to its menu the way NavigationBarView joins them. */
    private static BottomNavigationMenuView menuView(int items, int labelMode, int selected) {
        // The Material item views need a MaterialComponents theme.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MaterialComponents_Light);
        BottomNavigationMenuView view = new BottomNavigationMenuView(context);
        MenuBuilder menu = new MenuBuilder(context);
        NavigationBarPresenter presenter = new NavigationBarPresenter();
        // The presenter and the view must point at each other before the menu adds the presenter.
        presenter.setMenuView(view);
        view.setPresenter(presenter);
        view.setLabelVisibilityMode(labelMode);
        for (int i = 0; i < items; i++) {
            // Item ids start at 1, and each item's order equals its index.
            menu.add(0, i + 1, i, "Item " + i);
        }
        menu.addMenuPresenter(presenter);
        // Builds the item views from the menu, so this must come after the items are added.
        presenter.updateMenuView(true);
        // The group is exclusive, so checking the selected item unchecks the others.
        menu.setGroupCheckable(0, true, true);
        menu.getItem(selected).setChecked(true);
        return view;
    }

    private static int[] lefts(BottomNavigationMenuView view, int width) {
        // The width is exact and the height unspecified, so the view picks its own height, which
        // is expected to be itemHeight.
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        int[] lefts = new int[view.getChildCount()];
        for (int i = 0; i < lefts.length; i++) {
            View child = view.getChildAt(i);
            assertEquals(view.itemHeight, child.getHeight());
            lefts[i] = child.getLeft();
        }
        return lefts;
    }

    @Test
    public void labelledItemsShareTheRowEquallyLeftToRight() {
        BottomNavigationMenuView view = menuView(3, NavigationBarView.LABEL_VISIBILITY_LABELED, 0);
        // 362 over three: 120 each, the two spare pixels go to the first two items
        assertArrayEquals(new int[] {0, 121, 242}, lefts(view, 362));
        // itemWidths has more slots than items, and the spare slots stay 0.
        assertArrayEquals(new int[] {121, 121, 120, 0, 0}, view.itemWidths);
        assertEquals(362, view.getMeasuredWidth());
        assertEquals(view.itemHeight, view.getMeasuredHeight());
    }

    @Test
    public void shiftingRowGivesTheSelectedItemItsWidthRightToLeft() {
        BottomNavigationMenuView view = menuView(4, NavigationBarView.LABEL_VISIBILITY_SELECTED, 1);
        view.setItemHorizontalTranslationEnabled(true);
        // In RTL the first item sits at the right edge.
        view.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        // Room for three inactive items at their minimum leaves the active one its minimum
        int width = view.minActiveItemWidth + 3 * view.minItemWidth;
        int active = view.minActiveItemWidth;
        int inactive = view.minItemWidth;
        // Since width is active plus 3 times inactive, item 2 starts at inactive and item 3 starts
        // at 0.
        assertArrayEquals(new int[] {width - inactive, width - inactive - active,
                width - 2 * inactive - active, 0}, lefts(view, width));
        assertEquals(active, view.getChildAt(1).getWidth());
        assertEquals(width, view.getMeasuredWidth());
    }
}
