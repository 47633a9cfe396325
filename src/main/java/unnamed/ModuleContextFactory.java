/*
 * Supplies Dagger with the Context taken from an ActivityHolder; get throws with the given message
 * rather than passing on a null context.
 */
package unnamed;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModuleContextFactory implements Factory<Context> {
  private final ActivityHolder module;

  public ModuleContextFactory(ActivityHolder module) {
    this.module = module;
  }

  public static Factory<Context> create(ActivityHolder module) {
    return new ModuleContextFactory(module);
  }

  @Override
  public Context get() {
    return Preconditions.checkNotNull(
        module.getContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
