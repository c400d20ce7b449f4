/*
 * Dependency-injection factory that creates RemoteThirdAccountDataSource instances from a
 * javax.inject Provider of ThirdAccountApi.
 */
package com.platform.usercenter.repository.remote;

import javax.inject.Provider;
import com.platform.usercenter.api.ThirdAccountApi;

public final class RemoteThirdAccountDataSource_Factory implements Provider<RemoteThirdAccountDataSource> {
  private final Provider<ThirdAccountApi> apiProvider;

  public RemoteThirdAccountDataSource_Factory(Provider<ThirdAccountApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public RemoteThirdAccountDataSource get() {
    // A fresh API is requested, and a new data source is built, on every get().
    return newInstance(apiProvider.get());
  }

  public static RemoteThirdAccountDataSource_Factory create(
      Provider<ThirdAccountApi> apiProvider) {
    return new RemoteThirdAccountDataSource_Factory(apiProvider);
  }

  /**
   * Builds the data source directly from an API instance already at hand.
   */
  public static RemoteThirdAccountDataSource newInstance(ThirdAccountApi api) {
    return new RemoteThirdAccountDataSource(api);
  }
}
