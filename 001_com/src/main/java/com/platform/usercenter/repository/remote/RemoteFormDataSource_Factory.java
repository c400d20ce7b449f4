/*
 * Supplies RemoteFormDataSource through a javax.inject Provider: get() takes a UserInfoDranoroApi
 * from the wrapped provider and passes it to newInstance, giving a new data source on each call.
 * The static create and newInstance are the entry points for building the factory or the data
 * source.
 */
package com.platform.usercenter.repository.remote;

import javax.inject.Provider;
import com.platform.usercenter.api.UserInfoDranoroApi;

public final class RemoteFormDataSource_Factory implements Provider<RemoteFormDataSource> {
  private final Provider<UserInfoDranoroApi> apiProvider;

  public RemoteFormDataSource_Factory(Provider<UserInfoDranoroApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public RemoteFormDataSource get() {
    return newInstance(apiProvider.get());
  }

  public static RemoteFormDataSource_Factory create(Provider<UserInfoDranoroApi> apiProvider) {
    return new RemoteFormDataSource_Factory(apiProvider);
  }

  public static RemoteFormDataSource newInstance(UserInfoDranoroApi api) {
    return new RemoteFormDataSource(api);
  }
}
