/*
 * Supplies an IAccountProvider by calling provideAccountProvider on the held
 * UpwardRepositoryModule each time get runs, with no caching here. The static create method and
 * the constructor build the same factory.
 */
package com.platform.usercenter.ac.upward.di.module;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
import com.platform.usercenter.components.provider.IAccountProvider;

public final class UpwardRepositoryModule_ProvideAccountProviderFactory implements Factory<IAccountProvider> {
  private final UpwardRepositoryModule module;

  public UpwardRepositoryModule_ProvideAccountProviderFactory(UpwardRepositoryModule module) {
    this.module = module;
  }

  @Override
  public IAccountProvider get() {
    return provideAccountProvider(module);
  }

  public static UpwardRepositoryModule_ProvideAccountProviderFactory create(
      UpwardRepositoryModule module) {
    return new UpwardRepositoryModule_ProvideAccountProviderFactory(module);
  }

  public static IAccountProvider provideAccountProvider(UpwardRepositoryModule instance) {
    // checkNotNull throws NullPointerException if the module returns null, so get never hands out
    // a null provider.
    return Preconditions.checkNotNull(instance.provideAccountProvider());
  }
}
