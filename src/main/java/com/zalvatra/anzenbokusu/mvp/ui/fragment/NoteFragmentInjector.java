/*
 * Static setters that place a NotePresenter and a NoteAdapter directly into a NoteFragment's
 * package-visible fields, overwriting whatever was there before.
 */
package com.zalvatra.anzenbokusu.mvp.ui.fragment;

import com.zalvatra.anzenbokusu.mvp.ui.adapter.NoteAdapter;

public final class NoteFragmentInjector {
  public static void setPresenter(com.zalvatra.anzenbokusu.mvp.ui.fragment.NoteFragment instance, unnamed.NotePresenter presenter) {
    instance.presenter = presenter;
  }

  public static void setAdapter(com.zalvatra.anzenbokusu.mvp.ui.fragment.NoteFragment instance, NoteAdapter adapter) {
    instance.adapter = adapter;
  }
}
