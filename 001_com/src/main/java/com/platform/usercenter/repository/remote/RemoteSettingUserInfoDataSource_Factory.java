/*
 * Dependency-injection factory that builds RemoteSettingUserInfoDataSource from a javax.inject
 * Provider of SettingUserInfoApi.
 */
package com.platform.usercenter.repository.remote;

import javax.inject.Provider;
import com.platform.usercenter.api.SettingUserInfoApi;

public final class RemoteSettingUserInfoDataSource_Factory implements Provider<RemoteSettingUserInfoDataSource> {
  private final Provider<SettingUserInfoApi> apiProvider;

  public RemoteSettingUserInfoDataSource_Factory(Provider<SettingUserInfoApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public RemoteSettingUserInfoDataSource get() {
    // Asks the provider for an API on every call, so each get() returns a new data source.
    return newInstance(apiProvider.get());
  }

  public static RemoteSettingUserInfoDataSource_Factory create(
      Provider<SettingUserInfoApi> apiProvider) {
    return new RemoteSettingUserInfoDataSource_Factory(apiProvider);
  }

  /**
   * Constructs the data source directly from an API already obtained, bypassing the provider.
   */
  public static RemoteSettingUserInfoDataSource newInstance(SettingUserInfoApi api) {
    return new RemoteSettingUserInfoDataSource(api);
  }
}
