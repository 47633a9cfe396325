/*
 * Toggles the bottom bar as the activity's list scrolls vertically, keeping its handler, runnable
 * and lock flag on SafeBoxActivity.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.os.Handler;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

// Scrolling down hides the bottom bar; scrolling up shows it again and fades its items back in after a delay.
class SafeBoxScrollListener extends RecyclerView.OnScrollListener {
    final SafeBoxActivity activity;

    SafeBoxScrollListener(SafeBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0 && activity.bottomBar.getVisibility() == View.VISIBLE) {
            // Every child except the last is made transparent; the last keeps its alpha.
            int index = activity.bottomBarItems.getChildCount() - 1;
            for (int i = 0; i < index; i++) {
                View view = activity.bottomBarItems.getChildAt(i);
                view.setAlpha(0.0F);
            }
            activity.bottomBar.hide();
            // Removing the pending fade-in keeps a delayed run from restoring the items after the
            // bar was hidden.
            if (activity.mHandler != null) {
                activity.mHandler.removeCallbacks(activity.showItemsRunnable);
            }
        } else if (dy < 0 && activity.bottomBar.getVisibility() != View.VISIBLE) {
            // A locked bar stays hidden, yet the fade-in is still scheduled; it then changes
            // nothing because it checks visibility.
            if (!activity.bottomBarLocked) {
                activity.bottomBar.show();
            }
            if (activity.mHandler == null) {
                activity.mHandler = new Handler();
            }
            if (activity.showItemsRunnable == null) {
                activity.showItemsRunnable = () -> {
                    if (activity.bottomBar.getVisibility() == View.VISIBLE) {
                        int index = activity.bottomBarItems.getChildCount() - 1;
                        for (int i = 0; i < index; i++) {
                            View view = activity.bottomBarItems.getChildAt(i);
                            // Alpha returns only while the bar is visible and the list is idle
                            // (scroll state 0), so items stay hidden if scrolling resumed during
                            // the 500 ms delay.
                            if (activity.bottomBar.getVisibility() == View.VISIBLE
                                    && activity.mRecyclerView.getScrollState() == 0) {
                                view.setAlpha(1.0F);
                            }
                        }
                    }
                };
            }
            activity.mHandler.postDelayed(activity.showItemsRunnable, 500L);
        }
    }
}
