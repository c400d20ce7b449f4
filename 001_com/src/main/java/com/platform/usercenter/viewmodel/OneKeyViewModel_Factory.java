/*
 * Builds OneKeyViewModel instances from four dependency providers. The providers are stored once
 * at construction. Each get() call asks every provider for a value and passes the four results, in
 * a fixed order, to newInstance, which calls the view model constructor. create is a static
 * shortcut to the constructor. newInstance lets callers that already hold the dependencies build a
 * view model without providers.
 */
package com.platform.usercenter.viewmodel;

import javax.inject.Provider;
import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;
import com.platform.usercenter.provider.IUpwardProvider;
import com.platform.usercenter.repository.ILoginRecordRepository;
import com.platform.usercenter.repository.ITrafficRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OneKeyViewModel_Factory implements Provider {
  private final Provider<IUpwardProvider> upwardProvider;

  private final Provider<ITrafficRepository> trafficRepositoryProvider;

  private final Provider<ILoginRecordRepository> loginRecordRepositoryProvider;

  private final Provider<ProtocolHelper> helperProvider;

  public OneKeyViewModel_Factory(Provider<IUpwardProvider> upwardProvider,
      Provider<ITrafficRepository> trafficRepositoryProvider,
      Provider<ILoginRecordRepository> loginRecordRepositoryProvider,
      Provider<ProtocolHelper> helperProvider) {
    this.upwardProvider = upwardProvider;
    this.trafficRepositoryProvider = trafficRepositoryProvider;
    this.loginRecordRepositoryProvider = loginRecordRepositoryProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public OneKeyViewModel get() {
    // Each call pulls values from all four providers and returns a new view model; whether the
    // dependencies themselves are shared depends on how those providers are scoped.
    return newInstance(upwardProvider.get(), trafficRepositoryProvider.get(), loginRecordRepositoryProvider.get(), helperProvider.get());
  }

  public static OneKeyViewModel_Factory create(Provider<IUpwardProvider> upwardProvider,
      Provider<ITrafficRepository> trafficRepositoryProvider,
      Provider<ILoginRecordRepository> loginRecordRepositoryProvider,
      Provider<ProtocolHelper> helperProvider) {
    return new OneKeyViewModel_Factory(upwardProvider, trafficRepositoryProvider, loginRecordRepositoryProvider, helperProvider);
  }

  public static OneKeyViewModel newInstance(IUpwardProvider upwardProvider,
      ITrafficRepository trafficRepository, ILoginRecordRepository loginRecordRepository,
      ProtocolHelper helper) {
    // The argument order here must match the OneKeyViewModel constructor.
    return new OneKeyViewModel(upwardProvider, trafficRepository, loginRecordRepository, helper);
  }
}
