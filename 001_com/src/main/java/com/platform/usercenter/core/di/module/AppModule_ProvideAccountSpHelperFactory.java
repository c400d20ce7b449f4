/*
 * Exposes AppModule.provideAccountSpHelper as a Provider, getting a Context from contextProvider
 * and passing it to the module each time get() is called.
 */
package com.platform.usercenter.core.di.module;

import android.content.Context;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.platform.usercenter.utils.AccountSpHelper;

public final class AppModule_ProvideAccountSpHelperFactory implements Provider<AccountSpHelper> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideAccountSpHelperFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AccountSpHelper get() {
    // Nothing is cached here; any reuse of one helper instance comes from
    // AccountSpHelper.getInstance.
    return provideAccountSpHelper(module, contextProvider.get());
  }

  public static AppModule_ProvideAccountSpHelperFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideAccountSpHelperFactory(module, contextProvider);
  }

  public static AccountSpHelper provideAccountSpHelper(AppModule instance, Context context) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so a
    // consumer never receives a null helper.
    return Preconditions.checkNotNullFromProvides(instance.provideAccountSpHelper(context));
  }
}
