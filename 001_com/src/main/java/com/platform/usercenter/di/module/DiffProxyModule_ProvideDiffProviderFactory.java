/*
 * Wraps a DiffProxyModule as a Provider of IDiffProvider. Both get() and the static
 * provideDiffProvider reach the module's lookup, which throws a RuntimeException on failure, and
 * checkNotNull rejects a null result.
 */
package com.platform.usercenter.di.module;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import com.platform.usercenter.api.IDiffProvider;

public final class DiffProxyModule_ProvideDiffProviderFactory implements Provider {
  private final DiffProxyModule module;

  public DiffProxyModule_ProvideDiffProviderFactory(DiffProxyModule module) {
    this.module = module;
  }

  @Override
  public IDiffProvider get() {
    return provideDiffProvider(module);
  }

  public static DiffProxyModule_ProvideDiffProviderFactory create(DiffProxyModule module) {
    return new DiffProxyModule_ProvideDiffProviderFactory(module);
  }

  public static IDiffProvider provideDiffProvider(DiffProxyModule instance) {
    return Preconditions.checkNotNull(instance.provideDiffProvider());
  }
}
