/*
 * Exposes AppModule.providePackageSign as a Provider of String: it gets a Context and a package
 * name from its two providers and returns the signature digest ApkInfoHelper computes for that
 * package.
 */
package com.platform.usercenter.core.di.module;

import android.content.Context;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppModule_ProvidePackageSignFactory implements Provider<String> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  /**
   * Supplies the package whose signature is read, which need not be this app's own package.
   */
  private final Provider<String> packageNameProvider;

  public AppModule_ProvidePackageSignFactory(AppModule module, Provider<Context> contextProvider,
      Provider<String> packageNameProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.packageNameProvider = packageNameProvider;
  }

  @Override
  public String get() {
    // contextProvider is called before packageNameProvider, and both are called on every request.
    return providePackageSign(module, contextProvider.get(), packageNameProvider.get());
  }

  public static AppModule_ProvidePackageSignFactory create(AppModule module,
      Provider<Context> contextProvider, Provider<String> packageNameProvider) {
    return new AppModule_ProvidePackageSignFactory(module, contextProvider, packageNameProvider);
  }

  public static String providePackageSign(AppModule instance, Context context,
      String packageName) {
    // Throws NullPointerException if ApkInfoHelper yields null for the package.
    return Preconditions.checkNotNullFromProvides(instance.providePackageSign(context, packageName));
  }
}
