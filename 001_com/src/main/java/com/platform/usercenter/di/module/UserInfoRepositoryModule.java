/*
 * Builds the data sources used by the user-info repositories and binds repository interfaces to
 * their implementations. Each remote source wraps a service created by
 * RetrofitInjector.injectCreateRetrofit from a Retrofit, an API interface and the same two tags.
 * Most use the unqualified Retrofit; the form and download sources take the qualified instances
 * built by UserInfoProxyModule, which carry their own client and timeouts. Local sources are built
 * from device storage or from boolean flags. Every method builds a new object per call; any
 * sharing depends on the component that calls them.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.di.Local;
import com.platform.usercenter.account.di.Remote;
import com.platform.usercenter.account.storage.AccountStorage;
import com.platform.usercenter.account.storage.datasource.LocalUserProfileDataSource;
import com.platform.usercenter.account.storage.utils.AccountAppExecutors;
import com.platform.usercenter.api.LoginSecurityApi;
import com.platform.usercenter.api.RedDotApi;
import com.platform.usercenter.api.SecurityCenterApi;
import com.platform.usercenter.api.SettingUserInfoApi;
import com.platform.usercenter.api.UserGuideApi;
import com.platform.usercenter.api.UserInfoDranoroApi;
import com.platform.usercenter.di.scope.UserInfoDownloadRetrofit;
import com.platform.usercenter.di.scope.UserInfoFormDataRetrofit;
import com.platform.usercenter.repository.ILoginSecurityRepository;
import com.platform.usercenter.repository.IRedDotRepository;
import com.platform.usercenter.repository.ISecurityCenterRepository;
import com.platform.usercenter.repository.ISettingUserInfoRepository;
import com.platform.usercenter.repository.IUserSettingRepository;
import com.platform.usercenter.repository.LoginSecurityRepository;
import com.platform.usercenter.repository.RedDotRepository;
import com.platform.usercenter.repository.SecurityCenterRepository;
import com.platform.usercenter.repository.SettingGuildRepository;
import com.platform.usercenter.repository.SettingUserInfoRepository;
import com.platform.usercenter.repository.local.LocalSecurityCenterDataSource;
import com.platform.usercenter.repository.local.LocalServiceListDataSource;
import com.platform.usercenter.repository.remote.RemoteDownloadDataSource;
import com.platform.usercenter.repository.remote.RemoteFormDataSource;
import com.platform.usercenter.repository.remote.RemoteLoginSecurityDataSource;
import com.platform.usercenter.repository.remote.RemoteRedDotDataSource;
import com.platform.usercenter.repository.remote.RemoteSecurityCenterDataSource;
import com.platform.usercenter.repository.remote.RemoteSettingUserInfoDataSource;
import com.platform.usercenter.repository.remote.RemoteUserSettingDataSource;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.RetrofitInjector;

import retrofit2.Retrofit;

/**
 * 仓库注入类
 *
 */
@IgnoreTrace
public class UserInfoRepositoryModule {
    /**
     * Each remote provider below follows the same pattern: only the API interface and the
     * data-source class change, while the Retrofit comes from the caller and the two tag strings
     * are the same.
     */
    @Remote
    RemoteRedDotDataSource provideRemoteRedDotDataSource(Retrofit retrofit) {
        return new RemoteRedDotDataSource(RetrofitInjector.injectCreateRetrofit(retrofit, RedDotApi.class,
                "Account", "Info"));
    }

    @Remote
    RemoteLoginSecurityDataSource provideRemoteLoginSecurityDataSource(Retrofit retrofit) {
        return new RemoteLoginSecurityDataSource(RetrofitInjector.injectCreateRetrofit(retrofit, LoginSecurityApi.class,
                "Account", "Info"));
    }

    /**
     * The setting-user-info source and the user-setting source below use different API interfaces,
     * SettingUserInfoApi and UserGuideApi, over the same Retrofit.
     */
    @Remote
    RemoteSettingUserInfoDataSource provideRemoteSettingUserInfoDataSource(Retrofit retrofit) {
        return new RemoteSettingUserInfoDataSource(RetrofitInjector.injectCreateRetrofit(retrofit, SettingUserInfoApi.class,
                "Account", "Info"));
    }

    @Remote
    RemoteUserSettingDataSource provideRemoteUserSettingDataSource(Retrofit retrofit) {
        return new RemoteUserSettingDataSource(RetrofitInjector.injectCreateRetrofit(retrofit, UserGuideApi.class,
                "Account", "Info"));
    }

    @Remote
    RemoteSecurityCenterDataSource provideRemoteSecurityCenterDataSource(Retrofit retrofit) {
        return new RemoteSecurityCenterDataSource(RetrofitInjector.injectCreateRetrofit(retrofit, SecurityCenterApi.class,
                "Account", "Info"));
    }

    @Remote
    RemoteFormDataSource provideRemoteFormDataSource(@UserInfoFormDataRetrofit Retrofit retrofit) {
        return new RemoteFormDataSource(RetrofitInjector.injectCreateRetrofit(retrofit, UserInfoDranoroApi.class,
                "Account", "Info"));
    }

    /**
     * Uses the same UserInfoDranoroApi as the form source, but over the download Retrofit, which
     * shares only the base URL.
     */
    @Remote
    RemoteDownloadDataSource provideRemoteDownloadDataSource(@UserInfoDownloadRetrofit Retrofit retrofit) {
        return new RemoteDownloadDataSource(RetrofitInjector.injectCreateRetrofit(retrofit, UserInfoDranoroApi.class,
                "Account", "Info"));
    }

    /**
     * Looks up AccountStorage through the static BaseApp.mContext each time it runs and pairs its
     * user-profile DAO with a new AccountAppExecutors.
     */
    @Local
    LocalUserProfileDataSource provideLocalUserSettingDataSource() {
        return new LocalUserProfileDataSource(new AccountAppExecutors(), AccountStorage.getStorage(BaseApp.mContext).getUserProfileDao());
    }

    /**
     * The three flags are passed through positionally, so their order must match the
     * LocalServiceListDataSource constructor.
     */
    @Local
    LocalServiceListDataSource provideLocalServiceListDataSource(boolean isExp,
                                                                 boolean hasNeedScreenPass,
                                                                 boolean isEurope) {
        return new LocalServiceListDataSource(isExp, hasNeedScreenPass, isEurope);
    }

    /**
     * Only the isExp flag is needed here, unlike the service-list source, which also takes the
     * screen-pass and Europe flags.
     */
    @Local
    LocalSecurityCenterDataSource provideLocalSecurityCenterDataSource(boolean isExp) {
        return new LocalSecurityCenterDataSource(isExp);
    }

    /**
     * Abstract bindings mapping five repository interfaces to concrete classes; each method only
     * declares which implementation satisfies which interface, and IUserSettingRepository maps to
     * SettingGuildRepository.
     */
    abstract static class BaseRepositoryModuleBinds {
        abstract ISettingUserInfoRepository bindSettingUserInfoRepository(SettingUserInfoRepository settingUserInfoRepository);

        abstract IUserSettingRepository bindUserSettingRepository(SettingGuildRepository guildSettingRepository);

        abstract ILoginSecurityRepository bindLoginSecurityRepository(LoginSecurityRepository loginSecurityRepository);

        abstract IRedDotRepository bindRedDotRepository(RedDotRepository repository);

        abstract ISecurityCenterRepository bindSecurityCenterRepository(SecurityCenterRepository securityCenterRepository);
    }
}
