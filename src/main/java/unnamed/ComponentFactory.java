/*
 * Holds the AppModule from its builder and asks it for the Context anew on each
 * intruderShootAdapterDependency call, caching nothing.
 */
package unnamed;

import android.content.Context;

import dagger.internal.Preconditions;

/**
 * Dagger component of the application, built once by App from its AppModule.
 */
public final class ComponentFactory implements AppComponent {
    private final AppModule appModule;

    private ComponentFactory(AppModule appModule) {
        this.appModule = appModule;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public Context intruderShootAdapterDependency() {
        // checkNotNullFromProvides throws NullPointerException if provideContext returns null.
        return Preconditions.checkNotNullFromProvides(appModule.provideContext());
    }

    public static final class Builder {
        private AppModule appModule;

        private Builder() {
        }

        /**
         * A null module is refused here with NullPointerException.
         */
        public Builder appModule(AppModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public AppComponent build() {
            // Throws IllegalStateException when appModule was never set.
            Preconditions.checkBuilderRequirement(appModule, AppModule.class);
            return new ComponentFactory(appModule);
        }
    }
}
