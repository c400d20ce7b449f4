/*
 * Exposes AppModule.provideStaticUrl as a Provider of String, reading the URL from HtClient's
 * config on each request.
 */
package com.platform.usercenter.core.di.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppModule_ProvideStaticUrlFactory implements Provider<String> {
  private final AppModule module;

  public AppModule_ProvideStaticUrlFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideStaticUrl(module);
  }

  public static AppModule_ProvideStaticUrlFactory create(AppModule module) {
    return new AppModule_ProvideStaticUrlFactory(module);
  }

  public static String provideStaticUrl(AppModule instance) {
    // Throws NullPointerException if the configured static URL is null.
    return Preconditions.checkNotNullFromProvides(instance.provideStaticUrl());
  }
}
