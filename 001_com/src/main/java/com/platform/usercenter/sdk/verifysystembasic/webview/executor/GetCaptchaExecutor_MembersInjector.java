/*
 * Injects a GetCaptchaExecutor's dependencies for Dagger: the injector keeps a Provider of
 * ViewModelProvider.Factory, and injectMembers hands it to the static injectMFactoryProvider,
 * which sets it on the instance.
 */
package com.platform.usercenter.sdk.verifysystembasic.webview.executor;

import dagger.MembersInjector;
import javax.inject.Provider;

import androidx.lifecycle.ViewModelProvider;


public final class GetCaptchaExecutor_MembersInjector implements MembersInjector<GetCaptchaExecutor> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  public GetCaptchaExecutor_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mFactoryProvider = mFactoryProvider;
  }

  public static MembersInjector<GetCaptchaExecutor> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new GetCaptchaExecutor_MembersInjector(mFactoryProvider);
  }

  @Override
  public void injectMembers(GetCaptchaExecutor instance) {
    injectMFactoryProvider(instance, mFactoryProvider);
  }

  public static void injectMFactoryProvider(GetCaptchaExecutor instance,
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    // Stores the provider itself, not a factory it yields, so the executor gets a factory only
    // when it calls get() on it.
    instance.mFactoryProvider = mFactoryProvider;
  }
}
