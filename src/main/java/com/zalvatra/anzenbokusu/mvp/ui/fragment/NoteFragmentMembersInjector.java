package com.zalvatra.anzenbokusu.mvp.ui.fragment;

import com.zalvatra.anzenbokusu.mvp.ui.adapter.NoteAdapter;

import unnamed.Injector;
import unnamed.NotePresenter;

/**
 * Static setters that assign the fragment's fields directly, so those fields cannot be private.
 */
public final class NoteFragmentMembersInjector implements Injector<NoteFragment> {
    public static void injectAdapter(NoteFragment instance, NoteAdapter adapter) {
        instance.noteAdapter = adapter;
    }

    /**
     * Overwrites any presenter already set on the instance.
     */
    public static void injectPresenter(NoteFragment instance, NotePresenter presenter) {
        instance.presenter = presenter;
    }
}
