package com.platform.usercenter.core.di.module;

import android.content.Context;

import dagger.internal.Preconditions;
import com.alibaba.android.arouter.launcher.ARouter;
import javax.inject.Provider;

/**
 * Each get() calls provideARouter again, which runs ARouter.init on the injected context
 * before returning the shared instance. That context must therefore be an Application.
 */
public final class AppModule_ProvideARouterFactory implements Provider<ARouter> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideARouterFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ARouter get() {
    return provideARouter(module, contextProvider.get());
  }

  public static AppModule_ProvideARouterFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideARouterFactory(module, contextProvider);
  }

  public static ARouter provideARouter(AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideARouter(context));
  }
}
