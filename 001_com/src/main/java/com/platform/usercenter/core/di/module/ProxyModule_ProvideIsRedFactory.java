/*
 * Exposes ProxyModule.provideIsRed as a Provider<Boolean>, deriving the flag from a BasicParams
 * fetched from paramsProvider on each get().
 */
package com.platform.usercenter.core.di.module;

import javax.inject.Provider;
import com.platform.usercenter.data.BasicParams;

public final class ProxyModule_ProvideIsRedFactory implements Provider<Boolean> {
  private final ProxyModule module;

  private final Provider<BasicParams> paramsProvider;

  public ProxyModule_ProvideIsRedFactory(ProxyModule module, Provider<BasicParams> paramsProvider) {
    this.module = module;
    this.paramsProvider = paramsProvider;
  }

  @Override
  public Boolean get() {
    // The params are fetched first and the primitive result is autoboxed. Nothing is stored, so a
    // different BasicParams from paramsProvider can change the flag between calls.
    return provideIsRed(module, paramsProvider.get());
  }

  public static ProxyModule_ProvideIsRedFactory create(ProxyModule module,
      Provider<BasicParams> paramsProvider) {
    return new ProxyModule_ProvideIsRedFactory(module, paramsProvider);
  }

  public static boolean provideIsRed(ProxyModule instance, BasicParams params) {
    return instance.provideIsRed(params);
  }
}
