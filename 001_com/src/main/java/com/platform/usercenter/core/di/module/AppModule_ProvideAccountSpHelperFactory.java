package com.platform.usercenter.core.di.module;

import android.content.Context;

import com.jalrovik.check.ProvisionCheck;
import com.jalrovik.inject.InstanceProvider;
import com.platform.usercenter.utils.AccountSpHelper;

/**
 * Yields the helper from AccountSpHelper.getInstance. This factory caches nothing: every get()
 * calls the module again with a context taken fresh from contextProvider.
 */
public final class AppModule_ProvideAccountSpHelperFactory implements InstanceProvider<AccountSpHelper> {
  private final AppModule module;

  private final InstanceProvider<Context> contextProvider;

  public AppModule_ProvideAccountSpHelperFactory(AppModule module,
      InstanceProvider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AccountSpHelper get() {
    return provideAccountSpHelper(module, contextProvider.get());
  }

  public static AppModule_ProvideAccountSpHelperFactory create(AppModule module,
      InstanceProvider<Context> contextProvider) {
    return new AppModule_ProvideAccountSpHelperFactory(module, contextProvider);
  }

  /**
   * The static form lets callers build the value without holding a factory instance.
   */
  public static AccountSpHelper provideAccountSpHelper(AppModule instance, Context context) {
    return ProvisionCheck.checkProvided(instance.provideAccountSpHelper(context));
  }
}
