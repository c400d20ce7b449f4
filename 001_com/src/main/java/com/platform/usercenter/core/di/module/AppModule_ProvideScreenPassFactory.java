/*
 * Exposes AppModule.provideScreenPass as a Provider of Boolean; it has no inputs besides the
 * module.
 */
package com.platform.usercenter.core.di.module;

import javax.inject.Provider;

public final class AppModule_ProvideScreenPassFactory implements Provider<Boolean> {
  private final AppModule module;

  public AppModule_ProvideScreenPassFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Boolean get() {
    return provideScreenPass(module);
  }

  public static AppModule_ProvideScreenPassFactory create(AppModule module) {
    return new AppModule_ProvideScreenPassFactory(module);
  }

  public static boolean provideScreenPass(AppModule instance) {
    // Primitive result, so no null check; the flag is evaluated again on each call.
    return instance.provideScreenPass();
  }
}
