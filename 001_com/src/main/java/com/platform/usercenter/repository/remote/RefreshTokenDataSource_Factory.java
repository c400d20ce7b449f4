/*
 * Supplies RefreshTokenDataSource objects through the javax.inject Provider interface. get()
 * resolves a RefreshTokenApi from the wrapped provider on every call and constructs a new data
 * source. The static create and newInstance helpers build the factory or the data source directly.
 */
package com.platform.usercenter.repository.remote;

import javax.inject.Provider;
import com.platform.usercenter.api.RefreshTokenApi;

public final class RefreshTokenDataSource_Factory implements Provider<RefreshTokenDataSource> {
  private final Provider<RefreshTokenApi> apiProvider;

  public RefreshTokenDataSource_Factory(Provider<RefreshTokenApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public RefreshTokenDataSource get() {
    return newInstance(apiProvider.get());
  }

  public static RefreshTokenDataSource_Factory create(Provider<RefreshTokenApi> apiProvider) {
    return new RefreshTokenDataSource_Factory(apiProvider);
  }

  public static RefreshTokenDataSource newInstance(RefreshTokenApi api) {
    return new RefreshTokenDataSource(api);
  }
}
