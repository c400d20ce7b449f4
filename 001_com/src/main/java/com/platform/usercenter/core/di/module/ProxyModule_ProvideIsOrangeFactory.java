/*
 * Exposes ProxyModule.provideIsOrange as a Provider<Boolean>: each get() fetches a BasicParams and
 * passes it to the module, with no caching between calls.
 */
package com.platform.usercenter.core.di.module;

import javax.inject.Provider;
import com.platform.usercenter.data.BasicParams;

public final class ProxyModule_ProvideIsOrangeFactory implements Provider<Boolean> {
  private final ProxyModule module;

  private final Provider<BasicParams> paramsProvider;

  public ProxyModule_ProvideIsOrangeFactory(ProxyModule module, Provider<BasicParams> paramsProvider) {
    this.module = module;
    this.paramsProvider = paramsProvider;
  }

  @Override
  public Boolean get() {
    return provideIsOrange(module, paramsProvider.get());
  }

  public static ProxyModule_ProvideIsOrangeFactory create(ProxyModule module,
      Provider<BasicParams> paramsProvider) {
    return new ProxyModule_ProvideIsOrangeFactory(module, paramsProvider);
  }

  /**
   * Returns a primitive boolean with no Preconditions check, unlike the factories that return
   * objects; callers can use it directly without a factory instance.
   */
  public static boolean provideIsOrange(ProxyModule instance, BasicParams params) {
    return instance.provideIsOrange(params);
  }
}
