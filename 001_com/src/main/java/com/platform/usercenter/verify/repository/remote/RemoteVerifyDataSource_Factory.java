/*
 * Builds a new RemoteVerifyDataSource on each get by fetching a VerifyApi from the wrapped
 * provider and passing it to newInstance. Whether the API object is shared depends only on the
 * provider given to create.
 */
package com.platform.usercenter.verify.repository.remote;

import javax.inject.Provider;
import com.platform.usercenter.verify.api.VerifyApi;

public final class RemoteVerifyDataSource_Factory implements Provider {
  private final Provider<VerifyApi> mApiProvider;

  public RemoteVerifyDataSource_Factory(Provider<VerifyApi> mApiProvider) {
    this.mApiProvider = mApiProvider;
  }

  @Override
  public RemoteVerifyDataSource get() {
    return newInstance(mApiProvider.get());
  }

  public static RemoteVerifyDataSource_Factory create(Provider<VerifyApi> mApiProvider) {
    return new RemoteVerifyDataSource_Factory(mApiProvider);
  }

  public static RemoteVerifyDataSource newInstance(VerifyApi mApi) {
    return new RemoteVerifyDataSource(mApi);
  }
}
