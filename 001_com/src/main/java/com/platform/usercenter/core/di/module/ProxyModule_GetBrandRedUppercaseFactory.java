package com.platform.usercenter.core.di.module;

import com.jalrovik.check.ProvisionCheck;
import com.jalrovik.inject.InstanceProvider;
import com.platform.usercenter.data.BasicParams;

/**
 * Yields the uppercase brand via the module. Each get() pulls BasicParams again from
 * paramsProvider, and the result passes through ProvisionCheck.checkProvided.
 */
public final class ProxyModule_GetBrandRedUppercaseFactory implements InstanceProvider<String> {
  private final ProxyModule module;

  private final InstanceProvider<BasicParams> paramsProvider;

  public ProxyModule_GetBrandRedUppercaseFactory(ProxyModule module,
      InstanceProvider<BasicParams> paramsProvider) {
    this.module = module;
    this.paramsProvider = paramsProvider;
  }

  @Override
  public String get() {
    return getBrandRedUppercase(module, paramsProvider.get());
  }

  public static ProxyModule_GetBrandRedUppercaseFactory create(ProxyModule module,
      InstanceProvider<BasicParams> paramsProvider) {
    return new ProxyModule_GetBrandRedUppercaseFactory(module, paramsProvider);
  }

  public static String getBrandRedUppercase(ProxyModule instance, BasicParams basicParams) {
    return ProvisionCheck.checkProvided(instance.getBrandRedUppercase(basicParams));
  }
}
