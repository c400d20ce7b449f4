/*
 * Adapts ProxyModule.getBrandRedUppercase to a javax.inject Provider<String>. The static create
 * builds an instance, and the static method lets callers invoke the module directly without
 * building one.
 */
package com.platform.usercenter.core.di.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.platform.usercenter.data.BasicParams;

/**
 * Yields the uppercase brand via the module. Each get() pulls BasicParams again from
 * paramsProvider, and the result passes through Preconditions.checkProvided.
 */
public final class ProxyModule_GetBrandRedUppercaseFactory implements Provider<String> {
  private final ProxyModule module;

  /**
   * Source of the parameters object the uppercase brand is read from.
   */
  private final Provider<BasicParams> paramsProvider;

  public ProxyModule_GetBrandRedUppercaseFactory(ProxyModule module,
      Provider<BasicParams> paramsProvider) {
    this.module = module;
    this.paramsProvider = paramsProvider;
  }

  @Override
  public String get() {
    // Nothing is cached, so two calls can return different strings if the parameters change in
    // between.
    return getBrandRedUppercase(module, paramsProvider.get());
  }

  public static ProxyModule_GetBrandRedUppercaseFactory create(ProxyModule module,
      Provider<BasicParams> paramsProvider) {
    return new ProxyModule_GetBrandRedUppercaseFactory(module, paramsProvider);
  }

  public static String getBrandRedUppercase(ProxyModule instance, BasicParams basicParams) {
    // A null brand string makes this throw NullPointerException instead of handing null to a
    // consumer.
    return Preconditions.checkNotNullFromProvides(instance.getBrandRedUppercase(basicParams));
  }
}
