/*
 * Builds BasicParams from a DiffProxyModule and a Provider of IDiffProvider. Each get() first
 * pulls an IDiffProvider, then has the module cast its params, and checkNotNull rejects a null
 * result.
 */
package com.platform.usercenter.di.module;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import com.platform.usercenter.api.IDiffProvider;
import com.platform.usercenter.data.BasicParams;

public final class DiffProxyModule_ProvideBasicParamsFactory implements Provider {
  private final DiffProxyModule module;

  /**
   * Asked once per get(), so this factory never holds the IDiffProvider itself.
   */
  private final Provider<IDiffProvider> providerProvider;

  public DiffProxyModule_ProvideBasicParamsFactory(DiffProxyModule module,
      Provider<IDiffProvider> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public BasicParams get() {
    return provideBasicParams(module, providerProvider.get());
  }

  public static DiffProxyModule_ProvideBasicParamsFactory create(DiffProxyModule module,
      Provider<IDiffProvider> providerProvider) {
    return new DiffProxyModule_ProvideBasicParamsFactory(module, providerProvider);
  }

  /**
   * Static path for a caller that already has an IDiffProvider, bypassing the Provider.
   */
  public static BasicParams provideBasicParams(DiffProxyModule instance, IDiffProvider provider) {
    return Preconditions.checkNotNull(instance.provideBasicParams(provider));
  }
}
