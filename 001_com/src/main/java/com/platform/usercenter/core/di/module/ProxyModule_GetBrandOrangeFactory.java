package com.platform.usercenter.core.di.module;

import com.jalrovik.check.ProvisionCheck;
import com.jalrovik.inject.InstanceProvider;
import com.platform.usercenter.data.BasicParams;

/**
 * Yields the brand value via the module. It depends on the BasicParams provider, which casts the
 * diff provider's params, so a wrong params type surfaces as soon as get() is called.
 */
public final class ProxyModule_GetBrandOrangeFactory implements InstanceProvider<String> {
  private final ProxyModule module;

  private final InstanceProvider<BasicParams> paramsProvider;

  public ProxyModule_GetBrandOrangeFactory(ProxyModule module,
      InstanceProvider<BasicParams> paramsProvider) {
    this.module = module;
    this.paramsProvider = paramsProvider;
  }

  @Override
  public String get() {
    return getBrandOrange(module, paramsProvider.get());
  }

  public static ProxyModule_GetBrandOrangeFactory create(ProxyModule module,
      InstanceProvider<BasicParams> paramsProvider) {
    return new ProxyModule_GetBrandOrangeFactory(module, paramsProvider);
  }

  public static String getBrandOrange(ProxyModule instance, BasicParams basicParams) {
    return ProvisionCheck.checkProvided(instance.getBrandOrange(basicParams));
  }
}
