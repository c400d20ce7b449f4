/*
 * Builds the remote data sources and declares the repository pairings for the oversea account
 * features. Each provide method asks the given Retrofit for an implementation of one API interface
 * and wraps it in a data source. The factory classes in this package call these methods, and the
 * abstract methods pair each repository interface with its concrete class.
 */
package com.heytap.usercenter.oversea.oneplus.di.module;

import com.heytap.usercenter.oversea.oneplus.api.OpAuthApi;
import com.heytap.usercenter.oversea.oneplus.api.OpRefreshTokenApi;
import com.heytap.usercenter.oversea.oneplus.api.OpSubscribeApi;
import com.heytap.usercenter.oversea.oneplus.repository.IOpAuthRepository;
import com.heytap.usercenter.oversea.oneplus.repository.IOpRefreshTokenRepository;
import com.heytap.usercenter.oversea.oneplus.repository.IOpSubscribeRepository;
import com.heytap.usercenter.oversea.oneplus.repository.OpAuthRepository;
import com.heytap.usercenter.oversea.oneplus.repository.OpRefreshTokenRepository;
import com.heytap.usercenter.oversea.oneplus.repository.OpSubscribeRepository;
import com.heytap.usercenter.oversea.oneplus.repository.remote.OpAuthDataSource;
import com.heytap.usercenter.oversea.oneplus.repository.remote.OpRefreshTokenDataSource;
import com.heytap.usercenter.oversea.oneplus.repository.remote.OpSubscribeDataSource;
import com.platform.usercenter.account.di.Remote;

import retrofit2.Retrofit;

public class DiffOPRepositoryModule {
    public static class OpRepositoryModule {
        @Remote
        OpAuthDataSource provideOpHeyTapAuthDataSource(Retrofit retrofit) {
            // retrofit.create returns a proxy that implements OpAuthApi, and every call builds a
            // new proxy and a new data source.
            return new OpAuthDataSource(retrofit.create(OpAuthApi.class));
        }

        @Remote
        OpSubscribeDataSource provideOpSubscribeDataSource(Retrofit retrofit) {
            return new OpSubscribeDataSource(retrofit.create(OpSubscribeApi.class));
        }

        /**
         * The return type is the interface that consumers ask for, and the parameter is the class
         * that supplies it.
         */
        abstract static class BaseRepositoryModuleBinds {
            abstract IOpAuthRepository opAuthRepository(OpAuthRepository accountRepository);

            abstract IOpSubscribeRepository bindOpSubscribeRepository(OpSubscribeRepository localRepository);

        }
    }

    /**
     * This is a separate type from the nested class with the same simple name, and it holds only
     * the refresh token pairing.
     */
    abstract static class BaseRepositoryModuleBinds {

        abstract IOpRefreshTokenRepository bindRefreshTokenRepository(OpRefreshTokenRepository refreshTokenRepository);
    }

    @Remote
    OpRefreshTokenDataSource provideRefreshTokenDataSource(Retrofit retrofit) {
        return new OpRefreshTokenDataSource(retrofit.create(OpRefreshTokenApi.class));
    }
}
