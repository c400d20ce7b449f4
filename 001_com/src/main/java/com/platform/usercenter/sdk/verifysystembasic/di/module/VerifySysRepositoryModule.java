/*
 * Builds the remote data source from the parent graph's Retrofit through a VerifySysBasicApi
 * proxy. The provider has no scope, so each injection creates a new proxy and a new data source.
 */
package com.platform.usercenter.sdk.verifysystembasic.di.module;

import com.platform.usercenter.sdk.verifysystembasic.api.VerifySysBasicApi;
import com.platform.usercenter.sdk.verifysystembasic.repository.remote.RemoteVerifySysBasicDataSource;

import dagger.Module;
import dagger.Provides;
import retrofit2.Retrofit;

@Module
public class VerifySysRepositoryModule {

    @Provides
    RemoteVerifySysBasicDataSource provideVerifySysDataSource(Retrofit retrofit) {
        return new RemoteVerifySysBasicDataSource(retrofit.create(VerifySysBasicApi.class));
    }
}
