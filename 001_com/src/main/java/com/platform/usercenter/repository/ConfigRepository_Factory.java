/*
 * Supplies ConfigRepository instances. get() fetches a RemoteConfigDataSource from the stored
 * provider, and newInstance wraps it in a new repository; newInstance sits in the repository's
 * package and can therefore use its package-private constructor.
 */
package com.platform.usercenter.repository;

import javax.inject.Provider;
import com.platform.usercenter.repository.remote.RemoteConfigDataSource;

public final class ConfigRepository_Factory implements Provider<ConfigRepository> {
  private final Provider<RemoteConfigDataSource> remoteProvider;

  public ConfigRepository_Factory(Provider<RemoteConfigDataSource> remoteProvider) {
    this.remoteProvider = remoteProvider;
  }

  @Override
  public ConfigRepository get() {
    return newInstance(remoteProvider.get());
  }

  public static ConfigRepository_Factory create(Provider<RemoteConfigDataSource> remoteProvider) {
    return new ConfigRepository_Factory(remoteProvider);
  }

  public static ConfigRepository newInstance(RemoteConfigDataSource remote) {
    return new ConfigRepository(remote);
  }
}
