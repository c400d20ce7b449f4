/*
 * Supplies TrafficRepository instances from two injected providers. Each get() call pulls a
 * current ITrafficProvider and AccountStorage and builds a new repository, and the factory keeps
 * none itself. newInstance skips the providers when the caller already holds both dependencies.
 */
package com.platform.usercenter.repository;

import javax.inject.Provider;
import com.platform.usercenter.account.storage.AccountStorage;
import com.platform.usercenter.account.third.api.ITrafficProvider;

public final class TrafficRepository_Factory implements Provider {
  private final Provider<ITrafficProvider> providerProvider;

  private final Provider<AccountStorage> storageProvider;

  public TrafficRepository_Factory(Provider<ITrafficProvider> providerProvider,
      Provider<AccountStorage> storageProvider) {
    this.providerProvider = providerProvider;
    this.storageProvider = storageProvider;
  }

  public static TrafficRepository_Factory create(Provider<ITrafficProvider> providerProvider,
      Provider<AccountStorage> storageProvider) {
    return new TrafficRepository_Factory(providerProvider, storageProvider);
  }

  public static TrafficRepository newInstance(ITrafficProvider provider, AccountStorage storage) {
    return new TrafficRepository(provider, storage);
  }

  @Override
  public TrafficRepository get() {
    return newInstance(providerProvider.get(), storageProvider.get());
  }
}
