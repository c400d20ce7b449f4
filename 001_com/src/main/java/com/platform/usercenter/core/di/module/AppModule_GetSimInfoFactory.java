/*
 * Exposes AppModule.getSimInfo as a Provider of the active SIM subscription list, taking the
 * Context from contextProvider on each request.
 */
package com.platform.usercenter.core.di.module;

import android.content.Context;
import android.telephony.SubscriptionInfo;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import java.util.List;

public final class AppModule_GetSimInfoFactory implements Provider<List<SubscriptionInfo>> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_GetSimInfoFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public List<SubscriptionInfo> get() {
    // Each call asks contextProvider again and queries the subscriptions again, so the list
    // reflects SIM state at that moment.
    return getSimInfo(module, contextProvider.get());
  }

  public static AppModule_GetSimInfoFactory create(AppModule module, Provider<Context> contextProvider) {
    return new AppModule_GetSimInfoFactory(module, contextProvider);
  }

  public static List<SubscriptionInfo> getSimInfo(AppModule instance, Context context) {
    // Throws NullPointerException on a null result, which cannot happen here because getSimInfo
    // always returns a list.
    return Preconditions.checkNotNullFromProvides(instance.getSimInfo(context));
  }
}
