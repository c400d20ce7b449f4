package com.platform.usercenter.core.di.module;

import android.content.Context;
import android.telephony.SubscriptionInfo;

import com.jalrovik.check.ProvisionCheck;
import com.jalrovik.inject.InstanceProvider;

import java.util.List;

/**
 * Yields the active SIM list. Each get() queries the module again and this class keeps no
 * instance, so any reuse within the scope must come from whoever holds the factory.
 */
public final class AppModule_GetSimInfoFactory implements InstanceProvider<List<SubscriptionInfo>> {
  private final AppModule module;

  private final InstanceProvider<Context> contextProvider;

  public AppModule_GetSimInfoFactory(AppModule module, InstanceProvider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public List<SubscriptionInfo> get() {
    return getSimInfo(module, contextProvider.get());
  }

  public static AppModule_GetSimInfoFactory create(AppModule module, InstanceProvider<Context> contextProvider) {
    return new AppModule_GetSimInfoFactory(module, contextProvider);
  }

  public static List<SubscriptionInfo> getSimInfo(AppModule instance, Context context) {
    return ProvisionCheck.checkProvided(instance.getSimInfo(context));
  }
}
