/*
 * Exposes AppModule.provideDisplayMetrics as a Provider, turning the Context from contextProvider
 * into a filled DisplayMetrics on each request.
 */
package com.platform.usercenter.core.di.module;

import android.content.Context;
import android.util.DisplayMetrics;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppModule_ProvideDisplayMetricsFactory implements Provider<DisplayMetrics> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideDisplayMetricsFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DisplayMetrics get() {
    // Every call builds and fills a new DisplayMetrics, so two calls can differ if the display has
    // changed between them.
    return provideDisplayMetrics(module, contextProvider.get());
  }

  public static AppModule_ProvideDisplayMetricsFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideDisplayMetricsFactory(module, contextProvider);
  }

  public static DisplayMetrics provideDisplayMetrics(AppModule instance, Context context) {
    // Throws NullPointerException on a null result; the module always returns the object it
    // created.
    return Preconditions.checkNotNullFromProvides(instance.provideDisplayMetrics(context));
  }
}
