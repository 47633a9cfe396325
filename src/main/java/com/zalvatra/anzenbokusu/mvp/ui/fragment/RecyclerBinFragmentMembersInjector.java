package com.zalvatra.anzenbokusu.mvp.ui.fragment;

import com.zalvatra.anzenbokusu.mvp.ui.adapter.DecryptFileAdapter;

import unnamed.MemberInjection;
import unnamed.RecyclerBinPresenter;

public final class RecyclerBinFragmentMembersInjector implements MemberInjection<RecyclerBinFragment> {

    /**
     * Writes the field directly, so it must not be private.
     */
    public static void injectAdapter(RecyclerBinFragment instance, DecryptFileAdapter adapter) {
        instance.adapter = adapter;
    }

    /**
     * Writes the field directly, so it must not be private.
     */
    public static void injectPresenter(RecyclerBinFragment instance, RecyclerBinPresenter presenter) {
        instance.presenter = presenter;
    }
}
