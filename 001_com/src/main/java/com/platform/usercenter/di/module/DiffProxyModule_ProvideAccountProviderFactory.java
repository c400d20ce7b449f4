/*
 * Wraps a DiffProxyModule as a Provider whose get() delegates to the static method, which returns
 * the module's account provider after checkNotNull. The module already turns lookup exceptions
 * into EmptyAccountProvider, so only a null from getProvider fails here.
 */
package com.platform.usercenter.di.module;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import com.platform.usercenter.components.provider.IAccountProvider;

public final class DiffProxyModule_ProvideAccountProviderFactory implements Provider {
  private final DiffProxyModule module;

  public DiffProxyModule_ProvideAccountProviderFactory(DiffProxyModule module) {
    this.module = module;
  }

  @Override
  public IAccountProvider get() {
    return provideAccountProvider(module);
  }

  public static DiffProxyModule_ProvideAccountProviderFactory create(DiffProxyModule module) {
    return new DiffProxyModule_ProvideAccountProviderFactory(module);
  }

  public static IAccountProvider provideAccountProvider(DiffProxyModule instance) {
    return Preconditions.checkNotNull(instance.provideAccountProvider());
  }
}
