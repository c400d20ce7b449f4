/*
 * Exposes AppModule.initIsDoubleTelephone as a Provider of Integer, asking contextProvider for the
 * Context on each request.
 */
package com.platform.usercenter.core.di.module;

import android.content.Context;

import javax.inject.Provider;

public final class AppModule_InitIsDoubleTelephoneFactory implements Provider<Integer> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_InitIsDoubleTelephoneFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Integer get() {
    // Boxes the primitive int returned by the static helper into an Integer.
    return initIsDoubleTelephone(module, contextProvider.get());
  }

  public static AppModule_InitIsDoubleTelephoneFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_InitIsDoubleTelephoneFactory(module, contextProvider);
  }

  public static int initIsDoubleTelephone(AppModule instance, Context context) {
    // No null check is made, because the module method returns a primitive int.
    return instance.initIsDoubleTelephone(context);
  }
}
