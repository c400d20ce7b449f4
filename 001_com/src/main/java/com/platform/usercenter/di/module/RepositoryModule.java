/*
 * Wires the account repositories and their data sources for dependency injection. A nested
 * abstract class pairs each repository interface with its concrete class. The concrete methods
 * build remote data sources from a shared Retrofit, and a local user data source from storage
 * collaborators. Every remote API client here is created through
 * RetrofitInjector.injectCreateRetrofit with the same two labels, "Account" and "Login". ConfigApi
 * is built in two places: provideConfigApi returns one for consumers such as
 * provideRemoteGetBusinessApi, while provideRemoteConfigDataSource creates its own.
 */
package com.platform.usercenter.di.module;

import android.content.Context;

import com.platform.usercenter.account.di.Local;
import com.platform.usercenter.account.di.Remote;
import com.platform.usercenter.account.storage.repository.IAccountTokenRepository;
import com.platform.usercenter.account.storage.repository.IStorageRepository;
import com.platform.usercenter.api.CheckBindScreenApi;
import com.platform.usercenter.api.ConfigApi;
import com.platform.usercenter.api.LoginApi;
import com.platform.usercenter.api.RegisterApi;
import com.platform.usercenter.api.ThirdAccountApi;
import com.platform.usercenter.api.UpgradeApi;
import com.platform.usercenter.api.VerifyApi;
import com.platform.usercenter.basic.core.mvvm.AppExecutors;
import com.platform.usercenter.repository.BiometricBindRepository;
import com.platform.usercenter.repository.CheckBindScreenPassRepository;
import com.platform.usercenter.repository.ComponentConfigRepository;
import com.platform.usercenter.repository.ConfigRepository;
import com.platform.usercenter.repository.GetOtpTypeRepository;
import com.platform.usercenter.repository.GetUrlRepository;
import com.platform.usercenter.repository.IBiometricBindRepository;
import com.platform.usercenter.repository.ICheckBindScreenPassRepository;
import com.platform.usercenter.repository.IComponentConfigRepository;
import com.platform.usercenter.repository.IConfigRepository;
import com.platform.usercenter.repository.IGetOtpTypeRepository;
import com.platform.usercenter.repository.IGetUrlRepository;
import com.platform.usercenter.repository.ILoginRecordRepository;
import com.platform.usercenter.repository.ILoginRepository;
import com.platform.usercenter.repository.IRegisterRepository;
import com.platform.usercenter.repository.IThridAccountRepository;
import com.platform.usercenter.repository.ITrafficRepository;
import com.platform.usercenter.repository.IUpgradeRepository;
import com.platform.usercenter.repository.IUserDataSource;
import com.platform.usercenter.repository.IUserRepository;
import com.platform.usercenter.repository.IVerifyInfoRepository;
import com.platform.usercenter.repository.LoginRecordRepository;
import com.platform.usercenter.repository.LoginRepository;
import com.platform.usercenter.repository.RegisterRepository;
import com.platform.usercenter.repository.ThirdAccountRepository;
import com.platform.usercenter.repository.TrafficRepository;
import com.platform.usercenter.repository.UpgradeRepository;
import com.platform.usercenter.repository.UserRepository;
import com.platform.usercenter.repository.VerifyInfoRepository;
import com.platform.usercenter.repository.local.LocalUserDataSource;
import com.platform.usercenter.repository.remote.RemoteCheckScreenDataSource;
import com.platform.usercenter.repository.remote.RemoteConfigDataSource;
import com.platform.usercenter.repository.remote.RemoteGetBusinessDataSource;
import com.platform.usercenter.repository.remote.RemoteLoginDataSource;
import com.platform.usercenter.repository.remote.RemoteRegisterDataSource;
import com.platform.usercenter.repository.remote.RemoteThirdAccountDataSource;
import com.platform.usercenter.repository.remote.RemoteUpgradeDataSource;
import com.platform.usercenter.repository.remote.RemoteVerifyInfoDataSource;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.RetrofitInjector;

import retrofit2.Retrofit;

@IgnoreTrace
public class RepositoryModule {

    abstract class BaseRepositoryModuleBinds {
        /**
         * The private constructor lets only classes nested in RepositoryModule subclass this one;
         * being abstract, it is never instantiated directly.
         */
        private BaseRepositoryModuleBinds() {
        }

        /**
         * Each entry means a request for the returned interface is met by the implementation class
         * named in the parameter; none of them has a body.
         */
        abstract IComponentConfigRepository bindComponentConfigRepository(ComponentConfigRepository impl);

        abstract IConfigRepository bindConfigRepository(ConfigRepository repository);

        abstract ICheckBindScreenPassRepository bindCheckBindScreenPassRepository(CheckBindScreenPassRepository impl);

        abstract ILoginRepository bindLoginRepository(LoginRepository repository);

        abstract IRegisterRepository bindRegisterRepository(RegisterRepository repository);

        abstract IUpgradeRepository bindUpgradeRepository(UpgradeRepository impl);

        abstract IUserRepository bindUserRepository(UserRepository impl);

        abstract IGetUrlRepository bindGetBusinessRepository(GetUrlRepository repository);

        abstract IGetOtpTypeRepository bindGetOtpTypeRepository(GetOtpTypeRepository repository);

        abstract IVerifyInfoRepository bindVerifyInfoRepository(VerifyInfoRepository repository);

        abstract IThridAccountRepository bindThirdAccountRepository(ThirdAccountRepository impl);

        abstract ITrafficRepository bindTrafficRepository(TrafficRepository impl);

        abstract IBiometricBindRepository biometricBindRepository(BiometricBindRepository repository);

        /**
         * The LoginRecordRepository bound here is what provideUserDataSource receives for its
         * ILoginRecordRepository parameter.
         */
        abstract ILoginRecordRepository loginRecordRepository(LoginRecordRepository repository);
    }

    /**
     * Delegates to AppExecutors.getInstance rather than constructing a new object, so consumers
     * get whatever instance that accessor hands out.
     */
    AppExecutors provideAppExecutors() {
        return AppExecutors.getInstance();
    }

    /**
     * The Retrofit, the interface class and the two labels go to RetrofitInjector unchanged; every
     * API built in this module passes the same label pair.
     */
    ConfigApi provideConfigApi(Retrofit retrofit) {
        return RetrofitInjector.injectCreateRetrofit(retrofit, ConfigApi.class, "Account",
                "Login");
    }

    /**
     * Takes an already built ConfigApi instead of a Retrofit, so it receives the client produced
     * by provideConfigApi.
     */
    @Remote
    RemoteGetBusinessDataSource provideRemoteGetBusinessApi(ConfigApi configApi) {
        return new RemoteGetBusinessDataSource(configApi);
    }

    /**
     * The CheckBindScreenApi client is built inline and wrapped at once; each call produces a new
     * client and data source.
     */
    @Remote
    RemoteCheckScreenDataSource provideRemoteCheckScreenDataSource(Retrofit retrofit) {
        return new RemoteCheckScreenDataSource(
                RetrofitInjector.injectCreateRetrofit(
                        retrofit, CheckBindScreenApi.class, "Account", "Login"));
    }

    /**
     * Creates its own ConfigApi rather than taking the one from provideConfigApi, so this source
     * and RemoteGetBusinessDataSource do not share a client object through this path.
     */
    @Remote
    RemoteConfigDataSource provideRemoteConfigDataSource(Retrofit retrofit) {
        return new RemoteConfigDataSource(RetrofitInjector.injectCreateRetrofit(retrofit,
                ConfigApi.class, "Account", "Login"));
    }

    /**
     * Same pattern with UpgradeApi: build the client through the injector, then wrap it.
     */
    @Remote
    RemoteUpgradeDataSource provideRemoteUpgradeDataSource(Retrofit retrofit) {
        return new RemoteUpgradeDataSource(RetrofitInjector.injectCreateRetrofit(retrofit,
                UpgradeApi.class, "Account", "Login"));
    }

    /**
     * LoginApi client built with the shared labels and wrapped in the login data source.
     */
    @Remote
    RemoteLoginDataSource provideRemoteLoginDataSource(Retrofit retrofit) {
        return new RemoteLoginDataSource(RetrofitInjector.injectCreateRetrofit(retrofit,
                LoginApi.class, "Account", "Login"));
    }

    /**
     * RegisterApi client built the same way and wrapped in the register data source.
     */
    @Remote
    RemoteRegisterDataSource provideRemoteRegisterDataSource(Retrofit retrofit) {
        return new RemoteRegisterDataSource(RetrofitInjector.injectCreateRetrofit(retrofit,
                RegisterApi.class, "Account", "Login"));
    }

    /**
     * Combines the Context with three storage collaborators. The two Local-qualified parameters
     * select the Local bindings of IStorageRepository and IAccountTokenRepository. The login
     * record repository comes from the binding in the nested class.
     */
    @Local
    IUserDataSource provideUserDataSource(Context context,
                                          @Local IStorageRepository basicStorRepository,
                                          ILoginRecordRepository loginRecordDataSource,
                                          @Local IAccountTokenRepository accountTokenRepository) {
        return new LocalUserDataSource(context, basicStorRepository, loginRecordDataSource, accountTokenRepository);
    }

    /**
     * VerifyApi client built through the injector with the shared labels.
     */
    @Remote
    RemoteVerifyInfoDataSource provideRemoteVerifyInfoDataSource(Retrofit retrofit) {
        return new RemoteVerifyInfoDataSource(
                RetrofitInjector.injectCreateRetrofit(retrofit, VerifyApi.class, "Account", "Login"));
    }

    /**
     * ThirdAccountApi client built the same way and wrapped in its remote data source.
     */
    @Remote
    RemoteThirdAccountDataSource provideRemoteThirdAccountDataSource(Retrofit retrofit) {
        return new RemoteThirdAccountDataSource(RetrofitInjector.injectCreateRetrofit(retrofit,
                ThirdAccountApi.class, "Account", "Login"));
    }
}
