/*
 * Fills the video player activity's four view fields from its layout and clears them again on
 * unbind. No click listeners are attached, so unbinding only nulls fields. A missing view, or one
 * of another type, makes the constructor throw with the field's description in the message, which
 * makes layout mismatches show up as soon as the activity binds.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.zalvatra.anzenbokusucal.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class VideoPlayerActivity_ViewBinding implements Unbinder {
  private VideoPlayerActivity target;

  public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target, View source) {
    this.target = target;

    target.mProgressGroup = Utils.findRequiredViewAsType(source, R.id.progress_group, "field 'mProgressGroup'", LinearLayout.class);
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mVideoPlayer'", JCVideoPlayerStandard.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", CircleProgressBar.class);
    target.mToolbarTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoPlayerActivity target = this.target;
    // After the first unbind the target is null, so a second call throws instead of silently
    // clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressGroup = null;
    target.mVideoPlayer = null;
    target.mProgressBar = null;
    target.mToolbarTitleTv = null;
  }
}
