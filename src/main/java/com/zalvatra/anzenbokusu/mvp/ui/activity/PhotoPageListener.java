/*
 * Reacts to page changes in PhotoDetailActivity2's slide pager by writing the selected index back
 * into the activity's shared fields. The release and init callbacks only log. onPageSelected keeps
 * the slideshow position in step and resolves the page to a picture index or an ad page before it
 * refreshes.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;

import com.zalvatra.anzenbokusu.base.BaseActivity;
import com.zalvatra.anzenbokusu.widgets.SlidePageListener;

import unnamed.Logger;

class PhotoPageListener implements SlidePageListener {

    final PhotoDetailActivity2 activity;

    PhotoPageListener(PhotoDetailActivity2 photoDetailActivity2) {
        this.activity = photoDetailActivity2;
    }

    @Override
    public void onPageRelease(boolean isNext, int position) {
        Logger.print("释放位置:" + position + " 下一页:" + isNext);
    }

    @Override
    public void onPageSelected(int position, boolean isBottom) {
        Logger.log("选中位置:" + position + "  是否是滑动到底部:" + isBottom);
        // Lets SlideshowRunnable continue from a page the user swiped to, instead of from its
        // previous spot.
        if (this.activity.isPlaying) {
            this.activity.currentPosition = position;
        }
        // Without an ad wrapper, pager positions are picture indices as they are.
        if (this.activity.wrappedAdapter == null) {
            PhotoDetailActivity2 photoDetailActivity2 = this.activity;
            photoDetailActivity2.currentPicturePosition = position;
            photoDetailActivity2.refreshPage();
        } else if (this.activity.wrappedAdapter.isAd(position)) {
            Logger.log((Object) "isAd");
            ((BaseActivity) this.activity).loadingView.setVisibility(View.GONE);
            DecryptFileActivity.isAdPage = true;
        } else {
            DecryptFileActivity.isAdPage = false;
            // Pager positions share one index space with ad slots, so this position is converted
            // back before refreshPage reads currentPicturePosition.
            this.activity.currentPicturePosition = this.activity.wrappedAdapter.getOriginalPosition(position);
            Logger.log((Object) ("mCurrentPicturePosition: " + this.activity.currentPicturePosition));
            this.activity.refreshPage();
            ((BaseActivity) this.activity).loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onInitComplete() {
        Logger.log("onInitComplete");
    }
}
