/*
 * Measures and lays out the bottom navigation items in one row. onMeasure fills itemWidths with a
 * width for each child index. In shifting mode with horizontal translation enabled, the selected
 * item gets its own width and the others share what is left; otherwise the width is split evenly.
 * It then measures each child to exactly that width. onLayout places the visible children edge to
 * edge from those measured widths, starting at the right edge in right-to-left layouts. Each menu
 * item view is created as a BottomNavigationItemView.
 */
package app.bottomnav;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.view.menu.MenuBuilder;

import com.syrotec.sevenminutehomeworkouts.R;

import androidx.core.view.ViewCompat;

import com.google.android.material.navigation.NavigationBarItemView;
import com.google.android.material.navigation.NavigationBarMenuView;

public class BottomNavigationMenuView extends NavigationBarMenuView {
    /**
     * Item size limits in pixels, read once from dimension resources in the constructor; the
     * active limits apply to the selected item in shifting mode, and the plain limits apply to the
     * other items.
     */
    public final int maxItemWidth;
    public final int minItemWidth;
    public final int maxActiveItemWidth;
    public final int minActiveItemWidth;
    public final int itemHeight;

    /**
     * The uneven active/inactive split in onMeasure happens only when this is true and the label
     * mode counts as shifting.
     */
    public boolean itemHorizontalTranslationEnabled;

    /**
     * Five slots indexed by child position, refilled on every onMeasure; children that are GONE
     * get 0.
     */
    public int[] itemWidths;

    public BottomNavigationMenuView(Context context) {
        super(context);

        // Wraps its content and centers itself when the parent is a FrameLayout.
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        setLayoutParams(layoutParams);

        Resources resources = getResources();

        maxItemWidth = resources.getDimensionPixelSize(R.dimen.design_bottom_navigation_item_max_width);
        minItemWidth = resources.getDimensionPixelSize(R.dimen.design_bottom_navigation_item_min_width);
        maxActiveItemWidth =
                resources.getDimensionPixelSize(R.dimen.design_bottom_navigation_active_item_max_width);
        minActiveItemWidth =
                resources.getDimensionPixelSize(R.dimen.design_bottom_navigation_active_item_min_width);
        itemHeight = resources.getDimensionPixelSize(R.dimen.design_bottom_navigation_height);

        itemWidths = new int[5];
    }

    public void setItemHorizontalTranslationEnabled(boolean itemHorizontalTranslationEnabled) {
        this.itemHorizontalTranslationEnabled = itemHorizontalTranslationEnabled;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int count = getChildCount();
        int width = right - left;
        int height = bottom - top;

        // Running sum of the measured widths already placed, so each child starts where the
        // previous one ended; GONE children take no space.
        int used = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }

            // Right-to-left layouts place the items starting from the right edge
            if (ViewCompat.getLayoutDirection(this) == View.LAYOUT_DIRECTION_RTL) {
                // Mirrors the offset from the right edge: with width 300 and a first child 100
                // wide, it spans 200 to 300.
                child.layout(width - used - child.getMeasuredWidth(), 0, width - used, height);
            } else {
                child.layout(used, 0, child.getMeasuredWidth() + used, height);
            }
            used += child.getMeasuredWidth();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final MenuBuilder menu = getMenu();
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        // Widths are divided by the number of visible menu items, which can differ from the child
        // count.
        final int menuSize = menu.getVisibleItems().size();
        final int count = getChildCount();
        // Every child gets exactly the bar height, whatever its width.
        final int heightSpec = MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY);

        if (isShifting(getLabelVisibilityMode(), menuSize)
                && itemHorizontalTranslationEnabled) {
            // The selected item gets its own width, the remaining space is shared by the others
            final View activeChild = getChildAt(getSelectedItemPosition());
            // The selected item gets at least minActiveItemWidth, and more if its own measure
            // (capped at maxActiveItemWidth) asks for more.
            int activeItemWidth = minActiveItemWidth;
            if (activeChild.getVisibility() != View.GONE) {
                activeChild.measure(
                        MeasureSpec.makeMeasureSpec(maxActiveItemWidth, MeasureSpec.AT_MOST), heightSpec);
                activeItemWidth = Math.max(activeItemWidth, activeChild.getMeasuredWidth());
            }
            final int inactiveCount =
                    activeChild.getVisibility() != View.GONE ? menuSize - 1 : menuSize;
            // Keeps minItemWidth for each inactive item and never exceeds maxActiveItemWidth; e.g.
            // width 360, 3 inactive, minItemWidth 80 and wanted width 100 gives min(120, 100) =
            // 100.
            final int activeWidth =
                    Math.min(
                            width - minItemWidth * inactiveCount,
                            Math.min(activeItemWidth, maxActiveItemWidth));
            final int remainingWidth = width - activeWidth;
            // The zero guard avoids dividing by zero; continuing the example, 260 / 3 = 86, capped
            // by maxItemWidth.
            final int inactiveItemWidth =
                    Math.min(
                            remainingWidth / (inactiveCount != 0 ? inactiveCount : 1),
                            maxItemWidth);
            // Pixels lost to integer division (260 - 258 = 2) are handed out one each to the
            // earliest visible children, which can include the selected one.
            int extra = remainingWidth - inactiveItemWidth * inactiveCount;
            for (int i = 0; i < count; i++) {
                if (getChildAt(i).getVisibility() != View.GONE) {
                    itemWidths[i] = (i == getSelectedItemPosition()) ? activeWidth : inactiveItemWidth;
                    if (extra > 0) {
                        itemWidths[i]++;
                        extra--;
                    }
                } else {
                    itemWidths[i] = 0;
                }
            }
        } else {
            // Even split capped at maxActiveItemWidth; e.g. width 362 and 4 items gives 90 each,
            // and the 2 spare pixels go to the first two visible children.
            final int maxAvailable = width / (menuSize == 0 ? 1 : menuSize);
            final int childWidth = Math.min(maxAvailable, maxActiveItemWidth);
            int extra = width - childWidth * menuSize;
            for (int i = 0; i < count; i++) {
                if (getChildAt(i).getVisibility() != View.GONE) {
                    itemWidths[i] = childWidth;
                    if (extra > 0) {
                        itemWidths[i]++;
                        extra--;
                    }
                } else {
                    itemWidths[i] = 0;
                }
            }
        }

        int totalWidth = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            // Measuring EXACTLY makes each child take its computed width, and the layout params
            // are set to match.
            child.measure(MeasureSpec.makeMeasureSpec(itemWidths[i], MeasureSpec.EXACTLY), heightSpec);
            child.getLayoutParams().width = child.getMeasuredWidth();
            totalWidth += child.getMeasuredWidth();
        }
        // The bar reports the sum of its children's widths, not the full available width, and the
        // fixed item height.
        setMeasuredDimension(
                View.resolveSizeAndState(
                        totalWidth, MeasureSpec.makeMeasureSpec(totalWidth, MeasureSpec.EXACTLY), 0),
                View.resolveSizeAndState(itemHeight, heightSpec, 0));
    }

    @Override
    public NavigationBarItemView createNavigationBarItemView(Context context) {
        return new BottomNavigationItemView(context);
    }
}
