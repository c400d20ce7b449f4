package com.platform.usercenter.viewmodel;

import javax.inject.Provider;
import com.platform.usercenter.components.provider.IAccountProvider;

/**
 * Injection provider that builds a new AdapterViewModel on every get(), using the IAccountProvider
 * resolved at that moment.
 */
public final class AdapterViewModel_Factory implements Provider {
  private final Provider<IAccountProvider> providerProvider;

  public AdapterViewModel_Factory(Provider<IAccountProvider> providerProvider) {
    this.providerProvider = providerProvider;
  }

  public static AdapterViewModel_Factory create(Provider<IAccountProvider> providerProvider) {
    return new AdapterViewModel_Factory(providerProvider);
  }

  public static AdapterViewModel newInstance(IAccountProvider provider) {
    return new AdapterViewModel(provider);
  }

  @Override
  public AdapterViewModel get() {
    return newInstance(providerProvider.get());
  }
}
