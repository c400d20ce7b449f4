/*
 * Exposes a Boolean flag that ProxyModule.provideIsExp computes from a BasicParams, which is
 * freshly fetched on each get().
 */
package com.platform.usercenter.core.di.module;

import javax.inject.Provider;
import com.platform.usercenter.data.BasicParams;

public final class ProxyModule_ProvideIsExpFactory implements Provider<Boolean> {
  private final ProxyModule module;

  private final Provider<BasicParams> paramsProvider;

  public ProxyModule_ProvideIsExpFactory(ProxyModule module, Provider<BasicParams> paramsProvider) {
    this.module = module;
    this.paramsProvider = paramsProvider;
  }

  @Override
  public Boolean get() {
    // The static method returns a primitive boolean, so the value is autoboxed here to satisfy
    // Provider<Boolean>; there is no null check because a primitive cannot be null.
    return provideIsExp(module, paramsProvider.get());
  }

  public static ProxyModule_ProvideIsExpFactory create(ProxyModule module,
      Provider<BasicParams> paramsProvider) {
    return new ProxyModule_ProvideIsExpFactory(module, paramsProvider);
  }

  public static boolean provideIsExp(ProxyModule instance, BasicParams params) {
    return instance.provideIsExp(params);
  }
}
