/*
 * Exposes ProxyModule.provideAccountProvider as a Provider, returning either the router-registered
 * account service or the empty fallback.
 */
package com.platform.usercenter.core.di.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.platform.usercenter.components.provider.IAccountProvider;

public final class ProxyModule_ProvideAccountProviderFactory implements Provider<IAccountProvider> {
  private final ProxyModule module;

  public ProxyModule_ProvideAccountProviderFactory(ProxyModule module) {
    this.module = module;
  }

  @Override
  public IAccountProvider get() {
    // Each call repeats the router lookup inside the module.
    return provideAccountProvider(module);
  }

  public static ProxyModule_ProvideAccountProviderFactory create(ProxyModule module) {
    return new ProxyModule_ProvideAccountProviderFactory(module);
  }

  public static IAccountProvider provideAccountProvider(ProxyModule instance) {
    // The null check cannot fail, because the module falls back to a new EmptyAccountProvider when
    // the lookup finds nothing.
    return Preconditions.checkNotNullFromProvides(instance.provideAccountProvider());
  }
}
