/*
 * Builds ContextService instances from a Context and a ServiceConfig. The static newInstance
 * builds one directly from values it is given. get instead pulls both values from the two
 * providers on each call, so each call yields a new service. create only stores the providers and
 * fetches nothing until get runs.
 */
package unnamed;

import android.content.Context;

public final class ContextServiceFactory implements InstanceFactory<ContextService> {
   private final InstanceProvider<Context> contextProvider;
   private final InstanceProvider<ServiceConfig> configProvider;

   public ContextServiceFactory(InstanceProvider<Context> contextProvider, InstanceProvider<ServiceConfig> configProvider) {
      this.contextProvider = contextProvider;
      this.configProvider = configProvider;
   }

   /**
    * config arrives as Object and is cast here, so any argument that is not a ServiceConfig fails
    * with ClassCastException.
    */
   public static ContextService newInstance(Context context, Object config) {
      return new ContextService(context, (ServiceConfig) config);
   }

   public static ContextServiceFactory create(InstanceProvider<Context> contextProvider, InstanceProvider<ServiceConfig> configProvider) {
      return new ContextServiceFactory(contextProvider, configProvider);
   }

   @Override
   public ContextService get() {
      return newInstance(this.contextProvider.get(), this.configProvider.get());
   }
}
