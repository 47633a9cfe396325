/*
 * A dependency-injection members injector for NoteFragment. injectMembers fetches a NoteAdapter
 * and a NotePresenter from their providers and writes them into the fragment's fields, adapter
 * first. The static methods perform each field write on its own.
 */
package com.zalvatra.anzenbokusu.mvp.ui.fragment;

import com.zalvatra.anzenbokusu.mvp.ui.adapter.NoteAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;
import unnamed.NotePresenter;

public final class NoteFragmentMembersInjector implements MembersInjector<NoteFragment> {
    private final Provider<NoteAdapter> adapterProvider;
    private final Provider<NotePresenter> presenterProvider;

    public NoteFragmentMembersInjector(Provider<NoteAdapter> adapterProvider, Provider<NotePresenter> presenterProvider) {
        this.adapterProvider = adapterProvider;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(NoteFragment instance) {
        // Instances come from the providers at injection time, so their lifetime depends on the
        // providers' bindings.
        injectAdapter(instance, adapterProvider.get());
        injectPresenter(instance, presenterProvider.get());
    }

    public static void injectAdapter(NoteFragment instance, NoteAdapter adapter) {
        instance.adapter = adapter;
    }

    public static void injectPresenter(NoteFragment instance, NotePresenter presenter) {
        instance.presenter = presenter;
    }
}
