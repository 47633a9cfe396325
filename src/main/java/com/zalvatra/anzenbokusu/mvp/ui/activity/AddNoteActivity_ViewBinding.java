/*
 * Binds AddNoteActivity's view fields to the views found in a given root view, and clears them
 * again on unbind. The constructor fills the six fields by id, and unbind sets them back to null.
 * Each lookup fails right away if its id is missing or its view has the wrong type, so a layout
 * change surfaces when the binding is created.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatra.anzenbokusucal.R;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Holds the activity only between construction and unbind, so a cleared binding no longer
 * references it.
 */
public class AddNoteActivity_ViewBinding implements Unbinder {
  private AddNoteActivity target;

  public AddNoteActivity_ViewBinding(AddNoteActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mLabelEt = Utils.findRequiredViewAsType(source, R.id.label_et, "field 'mLabelEt'", MaterialEditText.class);
    target.mContentEt = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'mContentEt'", MaterialEditText.class);
    target.mTimeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'mTimeText'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    target.mWordCountTv = Utils.findRequiredViewAsType(source, R.id.word_count_tv, "field 'mWordCountTv'", TextView.class);
  }

  @Override
  public void unbind() {
    AddNoteActivity target = this.target;
    // A second unbind throws rather than silently doing nothing, because target was already set to
    // null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mLabelEt = null;
    target.mContentEt = null;
    target.mTimeText = null;
    target.mScrollView = null;
    target.mWordCountTv = null;
  }
}
