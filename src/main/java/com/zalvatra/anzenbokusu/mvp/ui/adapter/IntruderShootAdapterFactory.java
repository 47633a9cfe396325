/*
 * Dagger factory for IntruderShootAdapter; every get() call goes through createAdapter and builds
 * a separate instance.
 */
package com.zalvatra.anzenbokusu.mvp.ui.adapter;

import dagger.internal.Factory;

public final class IntruderShootAdapterFactory implements Factory<IntruderShootAdapter> {
    @Override
    public IntruderShootAdapter get() {
        return createAdapter();
    }

    public static IntruderShootAdapter createAdapter() {
        return new IntruderShootAdapter();
    }
}
