/*
 * Hides DecryptFileActivity's shared fabAdd button while the list scrolls down and shows it again
 * while scrolling up.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

class DecryptFileScrollListener extends RecyclerView.OnScrollListener {

    final DecryptFileActivity activity;

    DecryptFileScrollListener(DecryptFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // 根据上下滑动显示/隐藏FloatingActionButton
        if (dy > 0 && activity.fabAdd.getVisibility() == View.VISIBLE) {
            activity.fabAdd.hide();
        } else if (dy < 0 && activity.fabAdd.getVisibility() != View.VISIBLE) {
            activity.fabAdd.show();
        }
    }
}
