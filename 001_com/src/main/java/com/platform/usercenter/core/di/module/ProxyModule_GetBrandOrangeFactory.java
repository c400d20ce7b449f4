/*
 * Exposes ProxyModule.getBrandOrange as a Provider of String, pulling BasicParams from
 * paramsProvider on each request and returning the brand string read from it.
 */
package com.platform.usercenter.core.di.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.platform.usercenter.data.BasicParams;

public final class ProxyModule_GetBrandOrangeFactory implements Provider<String> {
  private final ProxyModule module;

  /**
   * Source of the parameters object the brand is read from.
   */
  private final Provider<BasicParams> paramsProvider;

  public ProxyModule_GetBrandOrangeFactory(ProxyModule module,
      Provider<BasicParams> paramsProvider) {
    this.module = module;
    this.paramsProvider = paramsProvider;
  }

  @Override
  public String get() {
    // Asks paramsProvider again on every call, so the value tracks whatever BasicParams that
    // provider currently returns.
    return getBrandOrange(module, paramsProvider.get());
  }

  public static ProxyModule_GetBrandOrangeFactory create(ProxyModule module,
      Provider<BasicParams> paramsProvider) {
    return new ProxyModule_GetBrandOrangeFactory(module, paramsProvider);
  }

  public static String getBrandOrange(ProxyModule instance, BasicParams basicParams) {
    // Throws NullPointerException if the brand string is null.
    return Preconditions.checkNotNullFromProvides(instance.getBrandOrange(basicParams));
  }
}
