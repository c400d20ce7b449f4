/*
 * Exposes ProxyModule.provideWestEurope as a Provider<Boolean>, computing the flag from a
 * BasicParams fetched on each get().
 */
package com.platform.usercenter.core.di.module;

import javax.inject.Provider;
import com.platform.usercenter.data.BasicParams;

public final class ProxyModule_ProvideWestEuropeFactory implements Provider<Boolean> {
  private final ProxyModule module;

  /**
   * Any Provider<BasicParams> fits here; it is called once per get().
   */
  private final Provider<BasicParams> paramsProvider;

  public ProxyModule_ProvideWestEuropeFactory(ProxyModule module,
      Provider<BasicParams> paramsProvider) {
    this.module = module;
    this.paramsProvider = paramsProvider;
  }

  @Override
  public Boolean get() {
    // The primitive result is autoboxed; no null check applies, and the module is asked again on
    // every call.
    return provideWestEurope(module, paramsProvider.get());
  }

  public static ProxyModule_ProvideWestEuropeFactory create(ProxyModule module,
      Provider<BasicParams> paramsProvider) {
    return new ProxyModule_ProvideWestEuropeFactory(module, paramsProvider);
  }

  public static boolean provideWestEurope(ProxyModule instance, BasicParams params) {
    return instance.provideWestEurope(params);
  }
}
