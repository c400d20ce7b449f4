/*
 * Exposes ProxyModule.provideShowOpLogin as a Provider<Boolean> whose value the module derives
 * from a BasicParams.
 */
package com.platform.usercenter.core.di.module;

import javax.inject.Provider;
import com.platform.usercenter.data.BasicParams;

public final class ProxyModule_ProvideShowOpLoginFactory implements Provider<Boolean> {
  private final ProxyModule module;

  /**
   * Queried again on each get(); any Provider<BasicParams>, such as
   * ProxyModule_ProvideBasicParamsFactory, fits this slot.
   */
  private final Provider<BasicParams> paramsProvider;

  public ProxyModule_ProvideShowOpLoginFactory(ProxyModule module,
      Provider<BasicParams> paramsProvider) {
    this.module = module;
    this.paramsProvider = paramsProvider;
  }

  @Override
  public Boolean get() {
    return provideShowOpLogin(module, paramsProvider.get());
  }

  public static ProxyModule_ProvideShowOpLoginFactory create(ProxyModule module,
      Provider<BasicParams> paramsProvider) {
    return new ProxyModule_ProvideShowOpLoginFactory(module, paramsProvider);
  }

  /**
   * Returns a primitive boolean with no null check, which get() then autoboxes.
   */
  public static boolean provideShowOpLogin(ProxyModule instance, BasicParams params) {
    return instance.provideShowOpLogin(params);
  }
}
