/*
 * Advances PhotoDetailActivity2's slideshow by one step per run and reposts itself on the
 * activity's handler, so the show goes on only while isPlaying stays true. It picks the next
 * position at random or in order and scrolls the recycler view. It updates currentPicturePosition
 * and the ad-page flag the way PhotoPageListener does, then schedules the next step.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import unnamed.SafeSharedPrefs;

import java.util.Random;

import unnamed.Logger;

class SlideshowRunnable implements Runnable {

    final PhotoDetailActivity2 activity;

    SlideshowRunnable(PhotoDetailActivity2 photoDetailActivity2) {
        this.activity = photoDetailActivity2;
    }

    @Override
    public void run() {
        if (this.activity.isPlaying) {
            if (SafeSharedPrefs.getBoolean("slideshow_random", false)) {
                try {
                    // nextInt throws when the item count is zero, so an empty adapter falls back
                    // to position 0.
                    this.activity.currentPosition = new Random().nextInt(this.activity.wrappedAdapter != null ? this.activity.wrappedAdapter.getItemCount() : this.activity.adapter.getItemCount());
                } catch (Exception e) {
                    this.activity.currentPosition = 0;
                }
            } else {
                // Wraps to the start: with 5 items, position 4 goes to 0 and position 2 goes to 3.
                this.activity.currentPosition = this.activity.currentPosition >= (this.activity.wrappedAdapter != null ? this.activity.wrappedAdapter.getItemCount() : this.activity.adapter.getItemCount()) - 1 ? 0 : this.activity.currentPosition + 1;
            }
            if (SafeSharedPrefs.getInt("slideshow_transition", 0) == 0) {
                // Transition 0 smooth-scrolls on forward steps but jumps straight to position 0
                // and to random picks.
                if (this.activity.currentPosition != 0 && !SafeSharedPrefs.getBoolean("slideshow_random", false)) {
                    this.activity.mRecyclerView.smoothScrollToPosition(this.activity.currentPosition);
                } else {
                    this.activity.layoutManager.scrollToPosition(this.activity.currentPosition);
                }
            } else {
                this.activity.mRecyclerView.animateToPosition(this.activity.currentPosition);
            }
            if (this.activity.wrappedAdapter == null) {
                this.activity.currentPicturePosition = this.activity.currentPosition;
                this.activity.refreshPage();
            } else if (this.activity.wrappedAdapter.isAd(this.activity.currentPosition)) {
                Logger.log((Object) "isAd");
                DecryptFileActivity.isAdPage = true;
            } else {
                DecryptFileActivity.isAdPage = false;
                this.activity.currentPicturePosition = this.activity.wrappedAdapter.getOriginalPosition(this.activity.currentPosition);
                this.activity.refreshPage();
            }
            Logger.log("position:" + this.activity.currentPosition);
            Logger.log("mCurrentPicturePosition:" + this.activity.currentPicturePosition);
            // An ad page waits at most 3000 ms: with an adDuration of 5000 an ad page waits 3000,
            // and every other case waits adDuration.
            if (this.activity.wrappedAdapter == null || !this.activity.wrappedAdapter.isAd(this.activity.currentPosition) || this.activity.adDuration <= 3000) {
                this.activity.handler.postDelayed(this.activity.slideshowRunnable, this.activity.adDuration);
            } else {
                this.activity.handler.postDelayed(this.activity.slideshowRunnable, 3000L);
            }
        }
    }
}
