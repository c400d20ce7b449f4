/*
 * Yields the brand String by fetching a BasicParams from paramsProvider and passing it to
 * ProxyModule.provideBrand. Nothing is stored, so both calls repeat on each get().
 */
package com.platform.usercenter.core.di.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.platform.usercenter.data.BasicParams;

public final class ProxyModule_ProvideBrandFactory implements Provider<String> {
  private final ProxyModule module;

  private final Provider<BasicParams> paramsProvider;

  public ProxyModule_ProvideBrandFactory(ProxyModule module, Provider<BasicParams> paramsProvider) {
    this.module = module;
    this.paramsProvider = paramsProvider;
  }

  @Override
  public String get() {
    // The params are fetched before the module is called, so an exception from paramsProvider
    // surfaces here before provideBrand runs.
    return provideBrand(module, paramsProvider.get());
  }

  public static ProxyModule_ProvideBrandFactory create(ProxyModule module, Provider<BasicParams> paramsProvider) {
    return new ProxyModule_ProvideBrandFactory(module, paramsProvider);
  }

  /**
   * The brand is passed through Preconditions.checkNotNull before it reaches callers.
   */
  public static String provideBrand(ProxyModule instance, BasicParams params) {
    return Preconditions.checkNotNull(instance.provideBrand(params));
  }
}
