/*
 * Exposes AppModule.provideContext as a Provider, returning the application context the module
 * stored when it was built.
 */
package com.platform.usercenter.core.di.module;

import android.content.Context;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppModule_ProvideContextFactory implements Provider<Context> {
  private final AppModule module;

  public AppModule_ProvideContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static AppModule_ProvideContextFactory create(AppModule module) {
    return new AppModule_ProvideContextFactory(module);
  }

  public static Context provideContext(AppModule instance) {
    // Throws NullPointerException if the module returns null; the module returns its stored
    // context.
    return Preconditions.checkNotNullFromProvides(instance.provideContext());
  }
}
