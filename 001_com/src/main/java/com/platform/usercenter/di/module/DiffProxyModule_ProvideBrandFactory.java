/*
 * Supplies the brand String: get() pulls BasicParams from paramsProvider and calls the module's
 * provideBrand, and checkNotNull turns a null brand into a NullPointerException rather than
 * passing it on.
 */
package com.platform.usercenter.di.module;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import com.platform.usercenter.data.BasicParams;

public final class DiffProxyModule_ProvideBrandFactory implements Provider {
  private final DiffProxyModule module;

  private final Provider<BasicParams> paramsProvider;

  public DiffProxyModule_ProvideBrandFactory(DiffProxyModule module,
      Provider<BasicParams> paramsProvider) {
    this.module = module;
    this.paramsProvider = paramsProvider;
  }

  @Override
  public String get() {
    // Each call re-runs the chain behind paramsProvider, from IDiffProvider to BasicParams to
    // brand, unless that provider caches its value.
    return provideBrand(module, paramsProvider.get());
  }

  public static DiffProxyModule_ProvideBrandFactory create(DiffProxyModule module,
      Provider<BasicParams> paramsProvider) {
    return new DiffProxyModule_ProvideBrandFactory(module, paramsProvider);
  }

  public static String provideBrand(DiffProxyModule instance, BasicParams params) {
    return Preconditions.checkNotNull(instance.provideBrand(params));
  }
}
