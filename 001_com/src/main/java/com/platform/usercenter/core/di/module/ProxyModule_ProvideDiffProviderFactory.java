/*
 * Supplies the IDiffProvider by calling ProxyModule.provideDiffProvider on each get(); it takes no
 * other inputs, and its output type is what ProxyModule_ProvideBasicParamsFactory expects from its
 * providerProvider.
 */
package com.platform.usercenter.core.di.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.platform.usercenter.api.IDiffProvider;

public final class ProxyModule_ProvideDiffProviderFactory implements Provider<IDiffProvider> {
  private final ProxyModule module;

  public ProxyModule_ProvideDiffProviderFactory(ProxyModule module) {
    this.module = module;
  }

  @Override
  public IDiffProvider get() {
    // Not cached: each call returns whatever the module returns at that moment, with null excluded
    // by the check below.
    return provideDiffProvider(module);
  }

  public static ProxyModule_ProvideDiffProviderFactory create(ProxyModule module) {
    return new ProxyModule_ProvideDiffProviderFactory(module);
  }

  /**
   * The module's result always goes through Preconditions.checkNotNull before it is returned.
   */
  public static IDiffProvider provideDiffProvider(ProxyModule instance) {
    return Preconditions.checkNotNull(instance.provideDiffProvider());
  }
}
