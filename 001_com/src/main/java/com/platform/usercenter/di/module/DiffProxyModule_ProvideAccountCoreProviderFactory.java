/*
 * Wraps a DiffProxyModule as a Provider: get() calls the static provideAccountCoreProvider, which
 * asks the module and rejects a null result with Preconditions.checkNotNull. Because the module
 * rethrows lookup failures, get() fails either with that RuntimeException or on a null.
 */
package com.platform.usercenter.di.module;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import com.platform.usercenter.account.provider.IAccountCoreProvider;

public final class DiffProxyModule_ProvideAccountCoreProviderFactory implements Provider {
  private final DiffProxyModule module;

  public DiffProxyModule_ProvideAccountCoreProviderFactory(DiffProxyModule module) {
    this.module = module;
  }

  @Override
  public IAccountCoreProvider get() {
    return provideAccountCoreProvider(module);
  }

  public static DiffProxyModule_ProvideAccountCoreProviderFactory create(DiffProxyModule module) {
    return new DiffProxyModule_ProvideAccountCoreProviderFactory(module);
  }

  public static IAccountCoreProvider provideAccountCoreProvider(DiffProxyModule instance) {
    return Preconditions.checkNotNull(instance.provideAccountCoreProvider());
  }
}
