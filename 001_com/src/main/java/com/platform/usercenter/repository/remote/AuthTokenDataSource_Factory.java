/*
 * Supplies AuthTokenDataSource objects through the javax.inject Provider interface. Each get()
 * call pulls an AuthApi from the wrapped provider and builds a new data source with it. The static
 * create and newInstance methods let callers build the factory or the data source directly.
 */
package com.platform.usercenter.repository.remote;

import javax.inject.Provider;
import com.platform.usercenter.api.AuthApi;

public final class AuthTokenDataSource_Factory implements Provider<AuthTokenDataSource> {
  private final Provider<AuthApi> apiProvider;

  public AuthTokenDataSource_Factory(Provider<AuthApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public AuthTokenDataSource get() {
    return newInstance(apiProvider.get());
  }

  public static AuthTokenDataSource_Factory create(Provider<AuthApi> apiProvider) {
    return new AuthTokenDataSource_Factory(apiProvider);
  }

  public static AuthTokenDataSource newInstance(AuthApi api) {
    return new AuthTokenDataSource(api);
  }
}
