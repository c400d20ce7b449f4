/*
 * Provider that creates a new RemoteUpgradeDataSource on each get(), asking apiProvider for the
 * UpgradeApi at that moment.
 */
package com.platform.usercenter.repository.remote;

import javax.inject.Provider;
import com.platform.usercenter.api.UpgradeApi;

public final class RemoteUpgradeDataSource_Factory implements Provider {
  private final Provider<UpgradeApi> apiProvider;

  public RemoteUpgradeDataSource_Factory(Provider<UpgradeApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public RemoteUpgradeDataSource get() {
    return newInstance(apiProvider.get());
  }

  public static RemoteUpgradeDataSource_Factory create(Provider<UpgradeApi> apiProvider) {
    return new RemoteUpgradeDataSource_Factory(apiProvider);
  }

  /**
   * Lets callers build the source directly from an UpgradeApi they already hold, bypassing the
   * provider.
   */
  public static RemoteUpgradeDataSource newInstance(UpgradeApi api) {
    return new RemoteUpgradeDataSource(api);
  }
}
