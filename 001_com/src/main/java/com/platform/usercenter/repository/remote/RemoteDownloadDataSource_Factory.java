/*
 * Supplies RemoteDownloadDataSource through a javax.inject Provider: get() fetches a
 * UserInfoDranoroApi from the wrapped provider and builds a new data source with it on every call.
 * The static create and newInstance let callers build the factory or the data source directly.
 */
package com.platform.usercenter.repository.remote;

import javax.inject.Provider;
import com.platform.usercenter.api.UserInfoDranoroApi;

public final class RemoteDownloadDataSource_Factory implements Provider<RemoteDownloadDataSource> {
  private final Provider<UserInfoDranoroApi> apiProvider;

  public RemoteDownloadDataSource_Factory(Provider<UserInfoDranoroApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public RemoteDownloadDataSource get() {
    return newInstance(apiProvider.get());
  }

  public static RemoteDownloadDataSource_Factory create(Provider<UserInfoDranoroApi> apiProvider) {
    return new RemoteDownloadDataSource_Factory(apiProvider);
  }

  public static RemoteDownloadDataSource newInstance(UserInfoDranoroApi api) {
    return new RemoteDownloadDataSource(api);
  }
}
