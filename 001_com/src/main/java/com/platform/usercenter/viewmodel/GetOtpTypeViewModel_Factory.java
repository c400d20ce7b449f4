/*
 * Supplies GetOtpTypeViewModel instances from a provider for the OTP type repository and a
 * provider for ProtocolHelper. The view model's constructor is package-private, so newInstance
 * builds it here. get() reads both providers on every call, so each view model receives whatever
 * they return at that moment and starts with its own empty cache.
 */
package com.platform.usercenter.viewmodel;

import javax.inject.Provider;
import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;
import com.platform.usercenter.repository.IGetOtpTypeRepository;

public final class GetOtpTypeViewModel_Factory implements Provider {
  private final Provider<IGetOtpTypeRepository> getOtpTypeRepositoryProvider;

  private final Provider<ProtocolHelper> helperProvider;

  public GetOtpTypeViewModel_Factory(
      Provider<IGetOtpTypeRepository> getOtpTypeRepositoryProvider,
      Provider<ProtocolHelper> helperProvider) {
    this.getOtpTypeRepositoryProvider = getOtpTypeRepositoryProvider;
    this.helperProvider = helperProvider;
  }

  public static GetOtpTypeViewModel_Factory create(
      Provider<IGetOtpTypeRepository> getOtpTypeRepositoryProvider,
      Provider<ProtocolHelper> helperProvider) {
    return new GetOtpTypeViewModel_Factory(getOtpTypeRepositoryProvider, helperProvider);
  }

  public static GetOtpTypeViewModel newInstance(IGetOtpTypeRepository getOtpTypeRepository,
      ProtocolHelper helper) {
    return new GetOtpTypeViewModel(getOtpTypeRepository, helper);
  }

  @Override
  public GetOtpTypeViewModel get() {
    return newInstance(getOtpTypeRepositoryProvider.get(), helperProvider.get());
  }
}
