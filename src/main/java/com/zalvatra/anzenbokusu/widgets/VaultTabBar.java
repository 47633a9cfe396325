/*
 * Replaces the library's menu view with one whose onMeasure skips the library's own sizing. Each
 * item gets an exact width of the bar's width divided by the item count, and the bar's height
 * comes from the bottom-navigation height dimension.
 */
package com.zalvatra.anzenbokusu.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarMenuView;
import com.zalvatra.anzenbokusucal.R;

/**
 * The vault home's bottom bar: a BottomNavigationView with room for the vault's six tabs. The
 * library's bar takes five items at most and measures no more than five, so this bar's row of
 * items shares its width out equally among all of them itself.
 */
public class VaultTabBar extends BottomNavigationView {

    public VaultTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getMaxItemCount() {
        // The library rejects a menu with more items than this limit, so raising it to 6 lets the
        // sixth tab be added; a seventh is still rejected.
        return 6;
    }

    @Override
    protected NavigationBarMenuView createNavigationBarMenuView(Context context) {
        return new BottomNavigationMenuView(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int width = MeasureSpec.getSize(widthMeasureSpec);
                int height = getResources().getDimensionPixelSize(R.dimen.design_bottom_navigation_height);
                for (int i = 0; i < getChildCount(); i++) {
                    // A 1080-pixel bar with 6 items gives each item 180 pixels; the integer
                    // division drops any remainder, so 1000 pixels give 166 each and leave 4
                    // pixels empty.
                    getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width / getChildCount(), MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                }
                // The width is the spec's size whatever its mode, so the row fills the width it is
                // offered even under wrap_content.
                setMeasuredDimension(width, height);
            }
        };
    }
}
