/*
 * Builds RemoteComponentConfigDataSource objects for javax.inject from a held ConfigApi Provider;
 * create wraps that Provider, and newInstance builds one directly from a ConfigApi that the caller
 * already has.
 */
package com.platform.usercenter.repository;

import javax.inject.Provider;
import com.platform.usercenter.api.ConfigApi;

public final class RemoteComponentConfigDataSource_Factory implements Provider {
  private final Provider<ConfigApi> apiProvider;

  public RemoteComponentConfigDataSource_Factory(Provider<ConfigApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static RemoteComponentConfigDataSource_Factory create(Provider<ConfigApi> apiProvider) {
    return new RemoteComponentConfigDataSource_Factory(apiProvider);
  }

  public static RemoteComponentConfigDataSource newInstance(ConfigApi api) {
    return new RemoteComponentConfigDataSource(api);
  }

  /**
   * Asks the ConfigApi Provider again on each call and wraps the result in a new data source.
   */
  @Override public RemoteComponentConfigDataSource get() {
    return newInstance(apiProvider.get());
  }
}
