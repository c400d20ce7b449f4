/*
 * Exposes AppModule.provideWidth as a Provider of Integer, reading the width from the
 * DisplayMetrics that metricProvider supplies.
 */
package com.platform.usercenter.core.di.module;

import android.util.DisplayMetrics;

import javax.inject.Provider;

public final class AppModule_ProvideWidthFactory implements Provider<Integer> {
  private final AppModule module;

  private final Provider<DisplayMetrics> metricProvider;

  public AppModule_ProvideWidthFactory(AppModule module, Provider<DisplayMetrics> metricProvider) {
    this.module = module;
    this.metricProvider = metricProvider;
  }

  @Override
  public Integer get() {
    // The width is only as current as the metrics object metricProvider returns.
    return provideWidth(module, metricProvider.get());
  }

  public static AppModule_ProvideWidthFactory create(AppModule module,
      Provider<DisplayMetrics> metricProvider) {
    return new AppModule_ProvideWidthFactory(module, metricProvider);
  }

  public static int provideWidth(AppModule instance, DisplayMetrics metric) {
    // The result is a primitive, so no null check is needed before boxing.
    return instance.provideWidth(metric);
  }
}
