package unnamed;

import android.content.Context;

public final class ModuleContextFactory implements bk<Context> {
  private final ActivityHolder module;

  public ModuleContextFactory(ActivityHolder module) {
    this.module = module;
  }

  public static bk<Context> create(ActivityHolder module) {
    return new ModuleContextFactory(module);
  }

  @Override
  public Context get() {
    // The message states that a null context is not an allowed result here.
    return yu0.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(
        module.getContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
