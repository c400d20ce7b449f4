/*
 * Supplies the show-op-login flag: get() pulls BasicParams from paramsProvider and returns the
 * module's boolean, boxed to Boolean.
 */
package com.platform.usercenter.di.module;

import javax.inject.Provider;
import com.platform.usercenter.data.BasicParams;

public final class DiffProxyModule_ProvideShowOpLoginFactory implements Provider {
  private final DiffProxyModule module;

  private final Provider<BasicParams> paramsProvider;

  public DiffProxyModule_ProvideShowOpLoginFactory(DiffProxyModule module,
      Provider<BasicParams> paramsProvider) {
    this.module = module;
    this.paramsProvider = paramsProvider;
  }

  @Override
  public Boolean get() {
    return provideShowOpLogin(module, paramsProvider.get());
  }

  public static DiffProxyModule_ProvideShowOpLoginFactory create(DiffProxyModule module,
      Provider<BasicParams> paramsProvider) {
    return new DiffProxyModule_ProvideShowOpLoginFactory(module, paramsProvider);
  }

  /**
   * Returns a primitive boolean, which cannot be null, so unlike the sibling factories no
   * checkNotNull is applied.
   */
  public static boolean provideShowOpLogin(DiffProxyModule instance, BasicParams params) {
    return instance.provideShowOpLogin(params);
  }
}
