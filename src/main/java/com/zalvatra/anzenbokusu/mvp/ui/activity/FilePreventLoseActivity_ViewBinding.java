/*
 * Binds the views of a FilePreventLoseActivity: the constructor stores a required TextView in the
 * activity's field and routes clicks on two buttons to the activity's single onClick through
 * debouncing listeners. It keeps both buttons so that unbind can later detach their listeners and
 * clear the field.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvatra.anzenbokusucal.R;

public class FilePreventLoseActivity_ViewBinding implements Unbinder {
  private FilePreventLoseActivity target;

  private View commonBtnView;

  private View faqBtnView;

  public FilePreventLoseActivity_ViewBinding(final FilePreventLoseActivity target, View source) {
    this.target = target;

    // Required lookups fail at bind time when the id is absent from source, so the layout must
    // contain all three views.
    target.mEncryptFilePathTv = Utils.findRequiredViewAsType(source, R.id.encrypt_file_path_tv, "field 'mEncryptFilePathTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.common_btn, "method 'onClick'");
    this.commonBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.faq_btn, "method 'onClick'");
    this.faqBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FilePreventLoseActivity target = this.target;
    // A second call finds target already null and throws, so each binding may be unbound at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEncryptFilePathTv = null;

    this.commonBtnView.setOnClickListener(null);
    this.commonBtnView = null;
    this.faqBtnView.setOnClickListener(null);
    this.faqBtnView = null;
  }
}
