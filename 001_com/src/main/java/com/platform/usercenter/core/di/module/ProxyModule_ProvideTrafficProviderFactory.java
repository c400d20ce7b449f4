/*
 * Supplies an ITrafficProvider by calling ProxyModule.provideTrafficProvider on each get(); it
 * needs no inputs and keeps no copy of the result.
 */
package com.platform.usercenter.core.di.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.platform.usercenter.account.third.api.ITrafficProvider;

public final class ProxyModule_ProvideTrafficProviderFactory implements Provider<ITrafficProvider> {
  private final ProxyModule module;

  public ProxyModule_ProvideTrafficProviderFactory(ProxyModule module) {
    this.module = module;
  }

  @Override
  public ITrafficProvider get() {
    // A null from the module ends in a NullPointerException from Preconditions.checkNotNull rather
    // than being handed to the caller.
    return provideTrafficProvider(module);
  }

  public static ProxyModule_ProvideTrafficProviderFactory create(ProxyModule module) {
    return new ProxyModule_ProvideTrafficProviderFactory(module);
  }

  /**
   * The module's result always goes through Preconditions.checkNotNull before it is returned.
   */
  public static ITrafficProvider provideTrafficProvider(ProxyModule instance) {
    return Preconditions.checkNotNull(instance.provideTrafficProvider());
  }
}
