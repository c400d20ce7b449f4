/*
 * Binds IRefreshTokenRepository to RefreshTokenRepository and supplies a @Remote
 * RefreshTokenDataSource backed by a RefreshTokenApi built from the injected Retrofit.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.account.di.Remote;
import com.platform.usercenter.api.RefreshTokenApi;
import com.platform.usercenter.repository.IRefreshTokenRepository;
import com.platform.usercenter.repository.RefreshTokenRepository;
import com.platform.usercenter.repository.remote.RefreshTokenDataSource;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.RetrofitInjector;

import retrofit2.Retrofit;

@IgnoreTrace
public class DiffRepositoryModule {

    abstract static class BaseRepositoryModuleBinds {
        abstract IRefreshTokenRepository bindRefreshTokenRepository(RefreshTokenRepository refreshTokenRepository);
    }

    /**
     * On each call, wraps the API object that RetrofitInjector.injectCreateRetrofit returns for
     * the Retrofit, the interface and two string labels in a new RefreshTokenDataSource.
     */
    @Remote
    RefreshTokenDataSource provideRefreshTokenDataSource(Retrofit retrofit) {
        return new RefreshTokenDataSource(
                RetrofitInjector.injectCreateRetrofit(retrofit, RefreshTokenApi.class, "Account", "Refresh")
        );
    }

}
