// Stand-in for BRVAH 2.9's LoadMoreView (com.github.CymChad:BaseRecyclerViewAdapterHelper, not served
// here): the footer row of a paged list. Its layout holds a loading, a failed and an end view; convert
// shows the one that matches the status the adapter set.
package com.chad.library.adapter.base.loadmore;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class LoadMoreView {

    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int mLoadMoreStatus = STATUS_DEFAULT;

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.mLoadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return mLoadMoreStatus;
    }

    public void convert(BaseViewHolder holder) {
        // STATUS_DEFAULT shows none of the three: the row waits to be bound near the list end.
        visible(holder, getLoadingViewId(), mLoadMoreStatus == STATUS_LOADING);
        visible(holder, getLoadFailViewId(), mLoadMoreStatus == STATUS_FAIL);
        visible(holder, getLoadEndViewId(), mLoadMoreStatus == STATUS_END);
    }

    private void visible(BaseViewHolder holder, int viewId, boolean visible) {
        // This stub skips an id of 0 for all three views; BRVAH checks 0 only for the end view.
        if (viewId != 0) {
            holder.setGone(viewId, visible);
        }
    }

    @LayoutRes
    public abstract int getLayoutId();

    @IdRes
    protected abstract int getLoadingViewId();

    @IdRes
    protected abstract int getLoadFailViewId();

    /**
     * 0 means the layout has no end view.
     */
    @IdRes
    protected abstract int getLoadEndViewId();
}
