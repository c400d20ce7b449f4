/*
 * Supplies an IUpwardProvider by delegating to ProxyModule.provideUpwardProvider on each get(),
 * with no inputs and no caching.
 */
package com.platform.usercenter.core.di.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.platform.usercenter.provider.IUpwardProvider;

public final class ProxyModule_ProvideUpwardProviderFactory implements Provider<IUpwardProvider> {
  private final ProxyModule module;

  public ProxyModule_ProvideUpwardProviderFactory(ProxyModule module) {
    this.module = module;
  }

  @Override
  public IUpwardProvider get() {
    // Each call reaches the module again, so whether callers share one IUpwardProvider depends on
    // the module, not on this factory; a null result raises a NullPointerException.
    return provideUpwardProvider(module);
  }

  public static ProxyModule_ProvideUpwardProviderFactory create(ProxyModule module) {
    return new ProxyModule_ProvideUpwardProviderFactory(module);
  }

  /**
   * The result always goes through Preconditions.checkNotNull before it is returned.
   */
  public static IUpwardProvider provideUpwardProvider(ProxyModule instance) {
    return Preconditions.checkNotNull(instance.provideUpwardProvider());
  }
}
