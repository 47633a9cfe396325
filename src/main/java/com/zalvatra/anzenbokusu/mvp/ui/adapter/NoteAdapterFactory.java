/*
 * Dagger factory that builds a new NoteAdapter each time get() or createAdapter() is called.
 */
package com.zalvatra.anzenbokusu.mvp.ui.adapter;

import dagger.internal.Factory;

public final class NoteAdapterFactory implements Factory<NoteAdapter> {
    @Override
    public NoteAdapter get() {
        return createAdapter();
    }

    public static NoteAdapter createAdapter() {
        return new NoteAdapter();
    }
}
