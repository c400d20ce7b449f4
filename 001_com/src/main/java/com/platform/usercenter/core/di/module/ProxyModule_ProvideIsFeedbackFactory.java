/*
 * Exposes ProxyModule.provideIsFeedback as a Provider<Boolean>, taking no inputs and asking the
 * module again on each get().
 */
package com.platform.usercenter.core.di.module;

import javax.inject.Provider;

public final class ProxyModule_ProvideIsFeedbackFactory implements Provider<Boolean> {
  private final ProxyModule module;

  public ProxyModule_ProvideIsFeedbackFactory(ProxyModule module) {
    this.module = module;
  }

  @Override
  public Boolean get() {
    // The primitive result is autoboxed into the Boolean that Provider requires.
    return provideIsFeedback(module);
  }

  public static ProxyModule_ProvideIsFeedbackFactory create(ProxyModule module) {
    return new ProxyModule_ProvideIsFeedbackFactory(module);
  }

  public static boolean provideIsFeedback(ProxyModule instance) {
    return instance.provideIsFeedback();
  }
}
