/*
 * Supplies a Context taken from an ActivityHolder each time get is called; create and the
 * constructor both just wrap the holder.
 */
package unnamed;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContextProvider implements Provider<Context> {
    private final ActivityHolder module;

    public ContextProvider(ActivityHolder module) {
        this.module = module;
    }

    public static Provider<Context> create(ActivityHolder module) {
        return new ContextProvider(module);
    }

    @Override
    public Context get() {
        // A null context from the holder throws here.
        return Preconditions.checkNotNull(module.getContext(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
