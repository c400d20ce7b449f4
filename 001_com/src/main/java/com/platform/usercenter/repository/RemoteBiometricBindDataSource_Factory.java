/*
 * Builds RemoteBiometricBindDataSource objects for javax.inject, taking the Retrofit instance from
 * the Provider held by the factory; create wraps a Provider, and newInstance builds one directly.
 */
package com.platform.usercenter.repository;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RemoteBiometricBindDataSource_Factory implements Provider {
  private final Provider<Retrofit> retrofitProvider;

  public RemoteBiometricBindDataSource_Factory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static RemoteBiometricBindDataSource_Factory create(Provider<Retrofit> retrofitProvider) {
    return new RemoteBiometricBindDataSource_Factory(retrofitProvider);
  }

  public static RemoteBiometricBindDataSource newInstance(Retrofit retrofit) {
    return new RemoteBiometricBindDataSource(retrofit);
  }

  /**
   * Asks the Retrofit Provider again on each call, so each call builds a new data source.
   */
  @Override public RemoteBiometricBindDataSource get() {
    return newInstance(retrofitProvider.get());
  }
}
