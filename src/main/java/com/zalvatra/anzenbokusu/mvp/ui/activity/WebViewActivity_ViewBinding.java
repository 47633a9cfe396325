/*
 * Binds the parent_group container of a WebViewActivity to its mParentGroup field and clears that
 * field on unbind. The lookup fails if the view is missing or is not a LinearLayout.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatra.anzenbokusucal.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    target.mParentGroup = Utils.findRequiredViewAsType(source, R.id.parent_group, "field 'mParentGroup'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    // unbind may run only once; the nulled target marks the binding as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mParentGroup = null;
  }
}
