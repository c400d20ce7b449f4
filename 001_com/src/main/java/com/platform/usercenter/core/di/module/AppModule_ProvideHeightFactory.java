/*
 * Exposes AppModule.provideHeight as a Provider of Integer, reading the height from the
 * DisplayMetrics that metricProvider supplies.
 */
package com.platform.usercenter.core.di.module;

import android.util.DisplayMetrics;

import javax.inject.Provider;

public final class AppModule_ProvideHeightFactory implements Provider<Integer> {
  private final AppModule module;

  private final Provider<DisplayMetrics> metricProvider;

  public AppModule_ProvideHeightFactory(AppModule module,
      Provider<DisplayMetrics> metricProvider) {
    this.module = module;
    this.metricProvider = metricProvider;
  }

  @Override
  public Integer get() {
    // The height is only as current as the metrics object metricProvider returns.
    return provideHeight(module, metricProvider.get());
  }

  public static AppModule_ProvideHeightFactory create(AppModule module,
      Provider<DisplayMetrics> metricProvider) {
    return new AppModule_ProvideHeightFactory(module, metricProvider);
  }

  public static int provideHeight(AppModule instance, DisplayMetrics metric) {
    // The result is a primitive, so no null check is needed before boxing.
    return instance.provideHeight(metric);
  }
}
