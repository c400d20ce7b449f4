/*
 * Builds the remote data sources for auth tokens, logout and account protection from one shared
 * Retrofit, and binds each repository interface to its concrete class. Each provider passes the
 * Retrofit, its API interface and the same two tag strings to
 * RetrofitInjector.injectCreateRetrofit, and wraps the resulting API in a new data source. As a
 * result, the three sources differ only in the API interface they use.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.account.di.Remote;
import com.platform.usercenter.api.AuthApi;
import com.platform.usercenter.api.LogoutApi;
import com.platform.usercenter.api.ProtectApi;
import com.platform.usercenter.repository.BizAuthRepository;
import com.platform.usercenter.repository.IBizAuthRepository;
import com.platform.usercenter.repository.ILogoutRepository;
import com.platform.usercenter.repository.IProtectRepository;
import com.platform.usercenter.repository.LogoutRepository;
import com.platform.usercenter.repository.ProtectRepository;
import com.platform.usercenter.repository.remote.AuthTokenDataSource;
import com.platform.usercenter.repository.remote.RemoteLogoutDataSource;
import com.platform.usercenter.repository.remote.RemoteProtectDataSource;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.RetrofitInjector;

import retrofit2.Retrofit;

@IgnoreTrace
public class ApkRepositoryModule {

    /**
     * Each call constructs a new AuthTokenDataSource around the AuthApi obtained from the shared
     * Retrofit. Nothing is cached here.
     */
    @Remote
    AuthTokenDataSource provideAuthTokenDataSource(Retrofit retrofit) {
        return new AuthTokenDataSource(RetrofitInjector
            .injectCreateRetrofit(retrofit, AuthApi.class, "Account", "Diff_Ui"));
    }

    /**
     * Same pattern as the auth-token source, using LogoutApi. A fresh RemoteLogoutDataSource comes
     * back on each call.
     */
    @Remote
    RemoteLogoutDataSource provideRemoteLogoutDataSource(Retrofit retrofit) {
        return new RemoteLogoutDataSource(RetrofitInjector
            .injectCreateRetrofit(retrofit, LogoutApi.class, "Account", "Diff_Ui"));
    }

    /**
     * Same pattern with ProtectApi. Each call builds a new RemoteProtectDataSource.
     */
    @Remote
    RemoteProtectDataSource provideRemoteProtectDataSource(Retrofit retrofit) {
        return new RemoteProtectDataSource(RetrofitInjector
            .injectCreateRetrofit(retrofit, ProtectApi.class, "Account", "Diff_Ui"));
    }

    /**
     * Base的class
     */
    abstract static class BaseRepositoryModuleBinds {
        /**
         * A request for IBizAuthRepository is satisfied by BizAuthRepository. The two bindings
         * below map ILogoutRepository and IProtectRepository the same way.
         */
        abstract IBizAuthRepository bindAuthRepository(BizAuthRepository httpRepository);

        abstract ILogoutRepository bindLogoutRepository(LogoutRepository logoutRepository);

        abstract IProtectRepository bindProtectRepository(ProtectRepository protectRepository);

    }
}
