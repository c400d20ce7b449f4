/*
 * Supplies RemoteConfigDataSource through a javax.inject Provider: each get() asks the wrapped
 * provider for a ConfigApi and passes it to newInstance, so every call yields a new data source.
 * The static create wraps a ConfigApi provider, and newInstance builds a data source directly.
 */
package com.platform.usercenter.repository.remote;

import javax.inject.Provider;
import com.platform.usercenter.api.ConfigApi;

public final class RemoteConfigDataSource_Factory implements Provider<RemoteConfigDataSource> {
  private final Provider<ConfigApi> apiProvider;

  public RemoteConfigDataSource_Factory(Provider<ConfigApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public RemoteConfigDataSource get() {
    return newInstance(apiProvider.get());
  }

  public static RemoteConfigDataSource_Factory create(Provider<ConfigApi> apiProvider) {
    return new RemoteConfigDataSource_Factory(apiProvider);
  }

  public static RemoteConfigDataSource newInstance(ConfigApi api) {
    return new RemoteConfigDataSource(api);
  }
}
