/*
 * Connects SetSecurityQuestionActivity's annotated view fields and its click handler to the views
 * under a given root. The constructor looks up each required view by id, casts it, and stores it
 * on the activity. For the four clickable views it also installs a listener that forwards to
 * target.onClick. unbind reverses all of this and may run only once.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvatra.anzenbokusucal.R;

public class SetSecurityQuestionActivity_ViewBinding implements Unbinder {
  private SetSecurityQuestionActivity target;

  /**
   * The four clickable views are kept here so that unbind can detach their listeners after the
   * activity fields have been cleared.
   */
  private View questionSelectView;
  private View questionContentView;

  private View passView;
  private View nextView;

  public SetSecurityQuestionActivity_ViewBinding(SetSecurityQuestionActivity target, View source) {
    this.target = target;

    // findRequiredView fails with the quoted field and method description if the id is absent, and
    // castView checks that the view has the expected type.
    View view = Utils.findRequiredView(source, R.id.question_select_iv, "field 'mQuestionSelectIv' and method 'onClick'");
    target.mQuestionSelectIv = Utils.castView(view, R.id.question_select_iv, "field 'mQuestionSelectIv'", ImageView.class);
    questionSelectView = view;
    // The debouncing listener filters out rapid repeat clicks, then passes the clicked view to
    // onClick, whose id selects the branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mQuestionTitleTv = Utils.findRequiredViewAsType(source, R.id.question_title_tv, "field 'mQuestionTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.question_content_tv, "field 'mQuestionContentTv' and method 'onClick'");
    target.mQuestionContentTv = Utils.castView(view, R.id.question_content_tv, "field 'mQuestionContentTv'", TextView.class);
    questionContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mQuestionEt = Utils.findRequiredViewAsType(source, R.id.question_et, "field 'mQuestionEt'", EditText.class);
    target.mAnswerTitleTv = Utils.findRequiredViewAsType(source, R.id.answer_title_tv, "field 'mAnswerTitleTv'", TextView.class);
    target.mAnswerEt = Utils.findRequiredViewAsType(source, R.id.answer_et, "field 'mAnswerEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.pass_btn, "field 'mPassBtn' and method 'onClick'");
    target.mPassBtn = Utils.castView(view, R.id.pass_btn, "field 'mPassBtn'", Button.class);
    passView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'mNextBtn' and method 'onClick'");
    target.mNextBtn = Utils.castView(view, R.id.next_btn, "field 'mNextBtn'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SetSecurityQuestionActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQuestionSelectIv = null;
    target.mQuestionTitleTv = null;
    target.mQuestionContentTv = null;
    target.mQuestionEt = null;
    target.mAnswerTitleTv = null;
    target.mAnswerEt = null;
    target.mPassBtn = null;
    target.mNextBtn = null;

    // Removing the listeners stops these views from calling into the activity once the binding is
    // released.
    questionSelectView.setOnClickListener(null);
    questionSelectView = null;
    questionContentView.setOnClickListener(null);
    questionContentView = null;
    passView.setOnClickListener(null);
    passView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
