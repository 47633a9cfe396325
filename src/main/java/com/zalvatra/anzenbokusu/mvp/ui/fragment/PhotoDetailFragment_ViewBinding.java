/*
 * Extends the base photo-detail binding: the superclass binds its own views first, then this class
 * adds the progress group. Unbind clears that field before handing over to super.unbind.
 */
package com.zalvatra.anzenbokusu.mvp.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.zalvatra.anzenbokusucal.R;

public class PhotoDetailFragment_ViewBinding extends BasePhotoDetailFragment_ViewBinding {
  private PhotoDetailFragment target;

  public PhotoDetailFragment_ViewBinding(PhotoDetailFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mProgressGroup = Utils.findRequiredViewAsType(source, R.id.progress_group, "field 'mProgressGroup'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PhotoDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null here makes a repeated unbind throw.
    this.target = null;

    target.mProgressGroup = null;

    super.unbind();
  }
}
