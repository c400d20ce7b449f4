/*
 * Yields the user area String: each get() fetches a BasicParams from paramsProvider and hands it
 * to ProxyModule.provideUserArea, whose result is checked for null.
 */
package com.platform.usercenter.core.di.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.platform.usercenter.data.BasicParams;

public final class ProxyModule_ProvideUserAreaFactory implements Provider<String> {
  private final ProxyModule module;

  private final Provider<BasicParams> paramsProvider;

  public ProxyModule_ProvideUserAreaFactory(ProxyModule module, Provider<BasicParams> paramsProvider) {
    this.module = module;
    this.paramsProvider = paramsProvider;
  }

  @Override
  public String get() {
    // The params are fetched before the module runs, and nothing is cached, so a later call sees
    // whatever BasicParams paramsProvider returns at that time.
    return provideUserArea(module, paramsProvider.get());
  }

  public static ProxyModule_ProvideUserAreaFactory create(ProxyModule module,
      Provider<BasicParams> paramsProvider) {
    return new ProxyModule_ProvideUserAreaFactory(module, paramsProvider);
  }

  /**
   * Unlike the boolean flags, this String result goes through Preconditions.checkNotNull before it is
   * returned.
   */
  public static String provideUserArea(ProxyModule instance, BasicParams params) {
    return Preconditions.checkNotNull(instance.provideUserArea(params));
  }
}
