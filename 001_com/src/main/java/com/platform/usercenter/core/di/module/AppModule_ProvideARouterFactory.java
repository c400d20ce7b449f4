package com.platform.usercenter.core.di.module;

import android.content.Context;

import com.jalrovik.check.ProvisionCheck;
import com.jalrovik.router.PostcardRouter;
import com.jalrovik.inject.InstanceProvider;

/**
 * Each get() calls provideARouter again, which runs PostcardRouter.init on the injected context
 * before returning the shared instance. That context must therefore be an Application.
 */
public final class AppModule_ProvideARouterFactory implements InstanceProvider<PostcardRouter> {
  private final AppModule module;

  private final InstanceProvider<Context> contextProvider;

  public AppModule_ProvideARouterFactory(AppModule module, InstanceProvider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PostcardRouter get() {
    return provideARouter(module, contextProvider.get());
  }

  public static AppModule_ProvideARouterFactory create(AppModule module,
      InstanceProvider<Context> contextProvider) {
    return new AppModule_ProvideARouterFactory(module, contextProvider);
  }

  public static PostcardRouter provideARouter(AppModule instance, Context context) {
    return ProvisionCheck.checkProvided(instance.provideARouter(context));
  }
}
