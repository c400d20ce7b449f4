/*
 * Exposes ProxyModule.providerIsPad as a Provider<Boolean> that takes no inputs and asks the
 * module again on each get().
 */
package com.platform.usercenter.core.di.module;

import javax.inject.Provider;

public final class ProxyModule_ProviderIsPadFactory implements Provider<Boolean> {
  private final ProxyModule module;

  public ProxyModule_ProviderIsPadFactory(ProxyModule module) {
    this.module = module;
  }

  @Override
  public Boolean get() {
    return providerIsPad(module);
  }

  public static ProxyModule_ProviderIsPadFactory create(ProxyModule module) {
    return new ProxyModule_ProviderIsPadFactory(module);
  }

  /**
   * The primitive boolean has no null check, and get() autoboxes it.
   */
  public static boolean providerIsPad(ProxyModule instance) {
    return instance.providerIsPad();
  }
}
