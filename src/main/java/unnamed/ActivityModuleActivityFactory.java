/*
 * Dagger factory whose get() asks the ActivityHolder for its activity on every call.
 * checkNotNullFromProvides throws a NullPointerException when the holder returns null, so
 * injecting an Activity requires the holder to have one.
 */
package unnamed;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModuleActivityFactory implements Factory<Activity> {
    private final ActivityHolder module;

    public ActivityModuleActivityFactory(ActivityHolder module) {
        this.module = module;
    }

    public static ActivityModuleActivityFactory create(ActivityHolder module) {
        return new ActivityModuleActivityFactory(module);
    }

    @Override
    public Activity get() {
        return Preconditions.checkNotNullFromProvides(module.getActivity());
    }
}
