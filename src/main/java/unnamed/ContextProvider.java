package unnamed;

import android.content.Context;

/**
 * Hands out the module's context. create and the constructor are equivalent.
 */
public final class ContextProvider implements Provider<Context> {
    private final ActivityModule module;

    public ContextProvider(ActivityModule module) {
        this.module = module;
    }

    public static Provider<Context> create(ActivityModule module) {
        return new ContextProvider(module);
    }

    @Override
    public Context get() {
        // provideContext is called on every get, so nothing is cached here.
        return Checks.checkNotNull(module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
