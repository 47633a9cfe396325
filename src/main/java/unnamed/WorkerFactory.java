/*
 * Factory that builds a Worker from five providers. get resolves the two clocks, the network
 * config and the settings fresh on each call, but passes the name provider itself, so the name is
 * obtained only when Worker asks for it.
 */
package unnamed;

public final class WorkerFactory implements ProviderFactory<Worker> {
  private final Provider<Clock> timeProvider;

  private final Provider<Clock> elapsedProvider;

  private final Provider<NetworkConfig> networkProvider;

  private final Provider<WorkerSettings> settingsProvider;

  private final Provider<String> nameProvider;

  public WorkerFactory(Provider<Clock> timeProvider, Provider<Clock> elapsedProvider,
      Provider<NetworkConfig> networkProvider, Provider<WorkerSettings> settingsProvider, Provider<String> nameProvider) {
    this.timeProvider = timeProvider;
    this.elapsedProvider = elapsedProvider;
    this.networkProvider = networkProvider;
    this.settingsProvider = settingsProvider;
    this.nameProvider = nameProvider;
  }

  @Override
  public Worker get() {
    return newInstance(timeProvider.get(), elapsedProvider.get(), networkProvider.get(), settingsProvider.get(), nameProvider);
  }

  /**
   * Static equivalent of the constructor; each call returns a new factory.
   */
  public static WorkerFactory create(Provider<Clock> timeProvider,
      Provider<Clock> elapsedProvider, Provider<NetworkConfig> networkProvider,
      Provider<WorkerSettings> settingsProvider, Provider<String> nameProvider) {
    return new WorkerFactory(timeProvider, elapsedProvider, networkProvider, settingsProvider, nameProvider);
  }

  /**
   * network and settings are typed Object and cast here, so arguments of the wrong type fail with
   * ClassCastException at construction.
   */
  public static Worker newInstance(Clock time, Clock elapsedRealtimeClock,
      Object network, Object settings, Provider<String> name) {
    return new Worker(time, elapsedRealtimeClock, (NetworkConfig) network, (WorkerSettings) settings, name);
  }
}
