/*
 * Extends the base detail binding: the base class binds its own views first, then the progress
 * group is added. unbind reverses this order, clearing the progress group before the base class
 * clears its fields.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.zalvatra.anzenbokusucal.R;

public class PhotoDetailActivity_ViewBinding extends BasePhotoDetailActivity_ViewBinding {
  /**
   * Held with the subclass type so its own field can be reached directly.
   */
  private PhotoDetailActivity target;

  public PhotoDetailActivity_ViewBinding(PhotoDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mProgressGroup = Utils.findRequiredViewAsType(source, R.id.progress_group, "field 'mProgressGroup'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PhotoDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressGroup = null;

    // Runs last so the base fields are released after this class's.
    super.unbind();
  }
}
