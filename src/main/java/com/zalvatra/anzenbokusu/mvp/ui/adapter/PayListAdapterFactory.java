/*
 * Dagger factory for PayListAdapter; get() delegates to createAdapter, which constructs a new one
 * per call.
 */
package com.zalvatra.anzenbokusu.mvp.ui.adapter;

import dagger.internal.Factory;

public final class PayListAdapterFactory implements Factory<PayListAdapter> {
    @Override
    public PayListAdapter get() {
        return createAdapter();
    }

    public static PayListAdapter createAdapter() {
        return new PayListAdapter();
    }
}
