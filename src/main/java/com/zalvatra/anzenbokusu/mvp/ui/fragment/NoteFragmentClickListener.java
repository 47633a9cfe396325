/*
 * Sends a debounced click to NoteFragment.onViewClicked without the view, so the handler cannot
 * tell which view was clicked.
 */
package com.zalvatra.anzenbokusu.mvp.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NoteFragmentClickListener extends DebouncingOnClickListener {
  final NoteFragment_ViewBinding binding;

  final NoteFragment fragment;

  NoteFragmentClickListener(NoteFragment_ViewBinding binding, NoteFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onViewClicked();
  }
}
