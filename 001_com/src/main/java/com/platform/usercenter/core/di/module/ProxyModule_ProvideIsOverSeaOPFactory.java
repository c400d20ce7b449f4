/*
 * Exposes ProxyModule.provideIsOverSeaOP as a Provider<Boolean> that needs no inputs and asks the
 * module again on each get().
 */
package com.platform.usercenter.core.di.module;

import javax.inject.Provider;

public final class ProxyModule_ProvideIsOverSeaOPFactory implements Provider<Boolean> {
  private final ProxyModule module;

  public ProxyModule_ProvideIsOverSeaOPFactory(ProxyModule module) {
    this.module = module;
  }

  @Override
  public Boolean get() {
    return provideIsOverSeaOP(module);
  }

  public static ProxyModule_ProvideIsOverSeaOPFactory create(ProxyModule module) {
    return new ProxyModule_ProvideIsOverSeaOPFactory(module);
  }

  /**
   * The result is a primitive boolean, so no null check is applied; get() autoboxes it.
   */
  public static boolean provideIsOverSeaOP(ProxyModule instance) {
    return instance.provideIsOverSeaOP();
  }
}
