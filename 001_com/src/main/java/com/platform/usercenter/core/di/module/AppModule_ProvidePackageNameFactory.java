package com.platform.usercenter.core.di.module;

import android.content.Context;

import com.jalrovik.check.ProvisionCheck;
import com.jalrovik.inject.InstanceProvider;

/**
 * Yields the package name of the injected context. ProvidePackageSignFactory takes its name from a
 * String provider, so it computes the digest for whichever String is wired there.
 */
public final class AppModule_ProvidePackageNameFactory implements InstanceProvider<String> {
  private final AppModule module;

  private final InstanceProvider<Context> contextProvider;

  public AppModule_ProvidePackageNameFactory(AppModule module, InstanceProvider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    return providePackageName(module, contextProvider.get());
  }

  public static AppModule_ProvidePackageNameFactory create(AppModule module,
      InstanceProvider<Context> contextProvider) {
    return new AppModule_ProvidePackageNameFactory(module, contextProvider);
  }

  public static String providePackageName(AppModule instance, Context context) {
    return ProvisionCheck.checkProvided(instance.providePackageName(context));
  }
}
