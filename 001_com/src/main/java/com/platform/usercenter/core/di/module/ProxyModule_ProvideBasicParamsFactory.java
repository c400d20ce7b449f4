/*
 * Builds a BasicParams from an IDiffProvider. get() first pulls an IDiffProvider from
 * providerProvider, then hands it to ProxyModule.provideBasicParams, whose result is null-checked.
 * Nothing is cached, so both steps run again on each get().
 */
package com.platform.usercenter.core.di.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.platform.usercenter.api.IDiffProvider;
import com.platform.usercenter.data.BasicParams;

public final class ProxyModule_ProvideBasicParamsFactory implements Provider<BasicParams> {
  private final ProxyModule module;

  /**
   * Source of the IDiffProvider argument; its type matches what
   * ProxyModule_ProvideDiffProviderFactory supplies, so that factory can be passed here.
   */
  private final Provider<IDiffProvider> providerProvider;

  public ProxyModule_ProvideBasicParamsFactory(ProxyModule module, Provider<IDiffProvider> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public BasicParams get() {
    // The argument is fetched before the module runs, so an exception from providerProvider stops
    // the call before provideBasicParams is reached.
    return provideBasicParams(module, providerProvider.get());
  }

  public static ProxyModule_ProvideBasicParamsFactory create(ProxyModule module, Provider<IDiffProvider> providerProvider) {
    return new ProxyModule_ProvideBasicParamsFactory(module, providerProvider);
  }

  /**
   * Static so the module call can be made without a factory instance; the result goes through
   * Preconditions.checkNotNull.
   */
  public static BasicParams provideBasicParams(ProxyModule instance, IDiffProvider provider) {
    return Preconditions.checkNotNull(instance.provideBasicParams(provider));
  }
}
