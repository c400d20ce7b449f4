/*
 * Exposes AppModule.providePackageName as a Provider of String, asking contextProvider for a
 * Context on each request.
 */
package com.platform.usercenter.core.di.module;

import android.content.Context;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppModule_ProvidePackageNameFactory implements Provider<String> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvidePackageNameFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    // The module reads the name from whatever Context is passed in.
    return providePackageName(module, contextProvider.get());
  }

  public static AppModule_ProvidePackageNameFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvidePackageNameFactory(module, contextProvider);
  }

  public static String providePackageName(AppModule instance, Context context) {
    // Throws NullPointerException if the module returns null, so consumers can rely on a non-null
    // name.
    return Preconditions.checkNotNullFromProvides(instance.providePackageName(context));
  }
}
