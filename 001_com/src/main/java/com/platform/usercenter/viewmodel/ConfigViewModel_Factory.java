/*
 * Supplies ConfigViewModel instances from providers for the config repository, the traffic
 * repository and ProtocolHelper. ConfigViewModel's constructor is package-private, so construction
 * is done here, in the same package, through newInstance. create only stores the three providers.
 * get() reads all three providers on each call and returns a new view model every time.
 */
package com.platform.usercenter.viewmodel;

import javax.inject.Provider;
import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;
import com.platform.usercenter.repository.IConfigRepository;
import com.platform.usercenter.repository.ITrafficRepository;

public final class ConfigViewModel_Factory implements Provider {
  private final Provider<IConfigRepository> configRepositoryProvider;

  private final Provider<ITrafficRepository> trafficRepositoryProvider;

  private final Provider<ProtocolHelper> helperProvider;

  public ConfigViewModel_Factory(Provider<IConfigRepository> configRepositoryProvider,
      Provider<ITrafficRepository> trafficRepositoryProvider,
      Provider<ProtocolHelper> helperProvider) {
    this.configRepositoryProvider = configRepositoryProvider;
    this.trafficRepositoryProvider = trafficRepositoryProvider;
    this.helperProvider = helperProvider;
  }

  public static ConfigViewModel_Factory create(
      Provider<IConfigRepository> configRepositoryProvider,
      Provider<ITrafficRepository> trafficRepositoryProvider,
      Provider<ProtocolHelper> helperProvider) {
    return new ConfigViewModel_Factory(configRepositoryProvider, trafficRepositoryProvider, helperProvider);
  }

  public static ConfigViewModel newInstance(IConfigRepository configRepository,
      ITrafficRepository trafficRepository, ProtocolHelper helper) {
    return new ConfigViewModel(configRepository, trafficRepository, helper);
  }

  @Override
  public ConfigViewModel get() {
    // The providers are read in the order config, traffic, helper, which matches the constructor's
    // parameter order.
    return newInstance(configRepositoryProvider.get(), trafficRepositoryProvider.get(), helperProvider.get());
  }
}
