/*
 * Adds the progress group binding on top of the base photo-detail bindings. The constructor runs
 * the base bindings first and then looks up progress_group. unbind clears its own field and then
 * calls the base unbind. A second call to unbind throws.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.zalvatra.anzenbokusucal.R;

public class IntruderShootDetailActivity_ViewBinding extends BasePhotoDetailActivity_ViewBinding {
  private IntruderShootDetailActivity target;

  public IntruderShootDetailActivity_ViewBinding(IntruderShootDetailActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.mProgressGroup = Utils.findRequiredViewAsType(source, R.id.progress_group, "field 'mProgressGroup'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    IntruderShootDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressGroup = null;

    super.unbind();
  }
}
