/*
 * Hands out the Activity from a FragmentModule as a javax.inject Provider; a null from the module
 * fails at once with a NullPointerException carrying the message shown.
 */
package unnamed;

import android.app.Activity;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityProvider implements Provider<Activity> {
  private final FragmentModule module;

  public ActivityProvider(FragmentModule module) {
    this.module = module;
  }

  @Override
  public Activity get() {
    return Preconditions.checkNotNull(module.provideActivity(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Provider<Activity> create(FragmentModule module) {
    return new ActivityProvider(module);
  }
}
