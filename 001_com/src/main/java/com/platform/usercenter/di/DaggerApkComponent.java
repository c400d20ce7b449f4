/*
 * Wires the objects needed by a set of account screens and one content provider: logout, disable,
 * protect, safe verification and auth. The Builder takes a required HtClientComponent and an
 * optional ApkRepositoryModule, and build() returns an ApkComponentImpl whose constructor sets up
 * all provider fields once. injectComponent gives ApkInject a DispatchingAndroidInjector keyed by
 * class. For each registered class, that injector looks up a subcomponent factory, creates a
 * subcomponent and lets its inject method write the instance's fields. All subcomponents share the
 * parent's HtClientComponent, which supplies Retrofit, the storage and token repositories and
 * device flags, and they share a single ApkViewModelFactory held behind DoubleCheck; plus()
 * returns a small child that only injects ServiceForSettings.
 */
package com.platform.usercenter.di;

import androidx.lifecycle.ViewModel;

import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.platform.usercenter.ApkInject;
import com.platform.usercenter.ApkInject_MembersInjector;
import com.platform.usercenter.account.storage.repository.IAccountTokenRepository;
import com.platform.usercenter.account.storage.repository.IStorageRepository;
import com.platform.usercenter.core.di.component.HtClientComponent;
import com.platform.usercenter.di.module.ApkModule_AccountDisableFragmentInject;
import com.platform.usercenter.di.module.ApkModule_AccountDisablePanelFragmentInject;
import com.platform.usercenter.di.module.ApkModule_AccountProtectFragmentInject;
import com.platform.usercenter.di.module.ApkModule_CloudLogoutDispatchFragmentInject;
import com.platform.usercenter.di.module.ApkModule_ContributesAccountDisableContainerActivity;
import com.platform.usercenter.di.module.ApkModule_ContributesAuthEmptyActivity;
import com.platform.usercenter.di.module.ApkModule_ContributesCloudLogoutActivity;
import com.platform.usercenter.di.module.ApkModule_ContributesLogoutDialogActivity;
import com.platform.usercenter.di.module.ApkModule_LogoutFragmentInject;
import com.platform.usercenter.di.module.ApkModule_LogoutRemindFragmentInject;
import com.platform.usercenter.di.module.ApkModule_LogoutTipsFragmentInject;
import com.platform.usercenter.di.module.ApkModule_SafeVerificationActivity2Inject;
import com.platform.usercenter.di.module.ApkModule_SafeVerificationContainerActivityInject;
import com.platform.usercenter.di.module.ApkModule_SafeVerificationMain2ActivityInject;
import com.platform.usercenter.di.module.ApkModule_SafeVerificationMainActivityInject;
import com.platform.usercenter.di.module.ApkModule_UserCenterAccountProvider;
import com.platform.usercenter.di.module.ApkModule_VerifyLogoutFragmentInject;
import com.platform.usercenter.di.module.ApkRepositoryModule;
import com.platform.usercenter.di.module.ApkRepositoryModule_ProvideAuthTokenDataSourceFactory;
import com.platform.usercenter.di.module.ApkRepositoryModule_ProvideRemoteLogoutDataSourceFactory;
import com.platform.usercenter.di.module.ApkRepositoryModule_ProvideRemoteProtectDataSourceFactory;
import com.platform.usercenter.provider.UserCenterAccountProvider;
import com.platform.usercenter.provider.UserCenterAccountProvider_MembersInjector;
import com.platform.usercenter.repository.BizAuthRepository;
import com.platform.usercenter.repository.BizAuthRepository_Factory;
import com.platform.usercenter.repository.LogoutRepository;
import com.platform.usercenter.repository.LogoutRepository_Factory;
import com.platform.usercenter.repository.ProtectRepository;
import com.platform.usercenter.repository.ProtectRepository_Factory;
import com.platform.usercenter.repository.remote.AuthTokenDataSource;
import com.platform.usercenter.repository.remote.RemoteLogoutDataSource;
import com.platform.usercenter.repository.remote.RemoteProtectDataSource;
import com.platform.usercenter.safe.SafeVerificationActivity2;
import com.platform.usercenter.safe.SafeVerificationActivity2_MembersInjector;
import com.platform.usercenter.safe.SafeVerificationContainerActivity;
import com.platform.usercenter.safe.SafeVerificationMainActivity;
import com.platform.usercenter.safe.SafeVerificationMainActivity2;
import com.platform.usercenter.safe.SafeVerificationMainActivity2_MembersInjector;
import com.platform.usercenter.safe.SafeVerificationMainActivity_MembersInjector;
import com.platform.usercenter.service.ServiceForSettings;
import com.platform.usercenter.service.ServiceForSettings_MembersInjector;
import com.platform.usercenter.support.ui.BaseAccountActivity_MembersInjector;
import com.platform.usercenter.ui.auth.AuthEmptyActivity;
import com.platform.usercenter.ui.auth.AuthEmptyActivity_MembersInjector;
import com.platform.usercenter.ui.disable.AccountDisableContainerActivity;
import com.platform.usercenter.ui.disable.AccountDisableFragment;
import com.platform.usercenter.ui.disable.AccountDisableFragment_MembersInjector;
import com.platform.usercenter.ui.disable.AccountDisablePanelFragment;
import com.platform.usercenter.ui.disable.AccountDisablePanelFragment_MembersInjector;
import com.platform.usercenter.ui.logout.CloudLogoutActivity;
import com.platform.usercenter.ui.logout.CloudLogoutDispatchFragment;
import com.platform.usercenter.ui.logout.LogoutDialogActivity;
import com.platform.usercenter.ui.logout.LogoutDialogActivity_MembersInjector;
import com.platform.usercenter.ui.logout.LogoutFragment;
import com.platform.usercenter.ui.logout.LogoutFragment_MembersInjector;
import com.platform.usercenter.ui.logout.LogoutRemindFragment;
import com.platform.usercenter.ui.logout.LogoutRemindFragment_MembersInjector;
import com.platform.usercenter.ui.logout.LogoutTipsFragment;
import com.platform.usercenter.ui.logout.LogoutTipsFragment_MembersInjector;
import com.platform.usercenter.ui.logout.VerifyLogoutFragment;
import com.platform.usercenter.ui.logout.VerifyLogoutFragment_MembersInjector;
import com.platform.usercenter.ui.protect.AccountProtectFragment;
import com.platform.usercenter.ui.protect.AccountProtectFragment_MembersInjector;
import com.platform.usercenter.viewmodel.ApkViewModel;
import com.platform.usercenter.viewmodel.ApkViewModelFactory;
import com.platform.usercenter.viewmodel.ApkViewModelFactory_Factory;
import com.platform.usercenter.viewmodel.ApkViewModel_Factory;
import com.platform.usercenter.viewmodel.AuthViewModel;
import com.platform.usercenter.viewmodel.AuthViewModel_Factory;
import com.platform.usercenter.viewmodel.FindPhoneViewModel;
import com.platform.usercenter.viewmodel.FindPhoneViewModel_Factory;
import com.platform.usercenter.viewmodel.LogoutViewModel;
import com.platform.usercenter.viewmodel.LogoutViewModel_Factory;
import com.platform.usercenter.viewmodel.ProtectViewModel;
import com.platform.usercenter.viewmodel.ProtectViewModel_Factory;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;

import java.util.Collections;
import java.util.Map;

import retrofit2.Retrofit;

/**
 * Several steps below cast typed providers to a raw Provider so they fit map value types and
 * factory parameter types. Suppressing unchecked and rawtypes here covers every nested class, so
 * those casts compile without warnings.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerApkComponent {
    // Never instantiated; the class is only a holder for builder() and the nested implementation
    // types.
    private DaggerApkComponent() {
    }

    // Each call returns an empty Builder. htClientComponent must be set before build(), or build()
    // throws, while apkRepositoryModule may be left out.
    public static Builder builder() {
        return new Builder();
    }

    // Root graph for one build() call. Its provider fields cannot be final because they are
    // assigned in initialize(), which the constructor calls after storing the two dependencies.
    // Nested factories and subcomponents reach back into this object for shared state.
    private static final class ApkComponentImpl implements ApkComponent {
        /**
         * Self reference handed to every subcomponent factory and to the child component. Through
         * it they read htClientComponent, apkViewModelFactoryProvider and the repository helper
         * methods of this same instance.
         */
        private final ApkComponentImpl apkComponentImpl = this;

        /**
         * The seventeen subcomponent-factory providers declared from here onward are the values of
         * the class-keyed injector map. Each get() on one of them allocates a new factory that
         * holds only this parent, so creating a factory costs almost nothing.
         */
        private Provider<ApkModule_ContributesCloudLogoutActivity.CloudLogoutActivitySubcomponent.Factory> cloudLogoutActivitySubcomponentFactoryProvider;

        private Provider<ApkModule_ContributesAccountDisableContainerActivity.AccountDisableContainerActivitySubcomponent.Factory> accountDisableContainerActivitySubcomponentFactoryProvider;

        private Provider<ApkModule_ContributesLogoutDialogActivity.LogoutDialogActivitySubcomponent.Factory> logoutDialogActivitySubcomponentFactoryProvider;

        private Provider<ApkModule_CloudLogoutDispatchFragmentInject.CloudLogoutDispatchFragmentSubcomponent.Factory> cloudLogoutDispatchFragmentSubcomponentFactoryProvider;

        private Provider<ApkModule_LogoutFragmentInject.LogoutFragmentSubcomponent.Factory> logoutFragmentSubcomponentFactoryProvider;

        private Provider<ApkModule_LogoutRemindFragmentInject.LogoutRemindFragmentSubcomponent.Factory> logoutRemindFragmentSubcomponentFactoryProvider;

        private Provider<ApkModule_AccountProtectFragmentInject.AccountProtectFragmentSubcomponent.Factory> accountProtectFragmentSubcomponentFactoryProvider;

        private Provider<ApkModule_LogoutTipsFragmentInject.LogoutTipsFragmentSubcomponent.Factory> logoutTipsFragmentSubcomponentFactoryProvider;

        private Provider<ApkModule_VerifyLogoutFragmentInject.VerifyLogoutFragmentSubcomponent.Factory> verifyLogoutFragmentSubcomponentFactoryProvider;

        private Provider<ApkModule_AccountDisablePanelFragmentInject.AccountDisablePanelFragmentSubcomponent.Factory> accountDisablePanelFragmentSubcomponentFactoryProvider;

        private Provider<ApkModule_AccountDisableFragmentInject.AccountDisableFragmentSubcomponent.Factory> accountDisableFragmentSubcomponentFactoryProvider;

        private Provider<ApkModule_SafeVerificationMainActivityInject.SafeVerificationMainActivitySubcomponent.Factory> safeVerificationMainActivitySubcomponentFactoryProvider;

        private Provider<ApkModule_SafeVerificationContainerActivityInject.SafeVerificationContainerActivitySubcomponent.Factory> safeVerificationContainerActivitySubcomponentFactoryProvider;

        private Provider<ApkModule_SafeVerificationMain2ActivityInject.SafeVerificationMainActivity2Subcomponent.Factory> safeVerificationMainActivity2SubcomponentFactoryProvider;

        private Provider<ApkModule_SafeVerificationActivity2Inject.SafeVerificationActivity2Subcomponent.Factory> safeVerificationActivity2SubcomponentFactoryProvider;

        private Provider<ApkModule_UserCenterAccountProvider.UserCenterAccountProviderSubcomponent.Factory> userCenterAccountProviderSubcomponentFactoryProvider;

        private Provider<ApkModule_ContributesAuthEmptyActivity.AuthEmptyActivitySubcomponent.Factory> authEmptyActivitySubcomponentFactoryProvider;

        /**
         * Built from getRetrofitProvider through ApkRepositoryModule; its only consumer is
         * bizAuthRepositoryProvider.
         */
        private Provider<AuthTokenDataSource> provideAuthTokenDataSourceProvider;

        /**
         * Adapter over htClientComponent.accountTokenRepository(). It is shared by the logout
         * repository chain, the biz auth repository chain and AuthViewModel directly.
         */
        private Provider<IAccountTokenRepository> accountTokenRepositoryProvider;

        private Provider<BizAuthRepository> bizAuthRepositoryProvider;

        /**
         * Depends on two inputs: the biz auth repository chain and the token repository provider.
         */
        private Provider<AuthViewModel> authViewModelProvider;

        /**
         * Same Retrofit source as the auth and protect data sources, passed through a different
         * ApkRepositoryModule method.
         */
        private Provider<RemoteLogoutDataSource> provideRemoteLogoutDataSourceProvider;

        private Provider<IStorageRepository> storageRepositoryProvider;

        /**
         * Built from three providers: remote logout data source, storage repository and token
         * repository, in that argument order.
         */
        private Provider<LogoutRepository> logoutRepositoryProvider;

        private Provider<LogoutViewModel> logoutViewModelProvider;

        /**
         * Third data source built on getRetrofitProvider. The protect chain needs nothing else
         * from htClientComponent.
         */
        private Provider<RemoteProtectDataSource> provideRemoteProtectDataSourceProvider;

        private Provider<ProtectRepository> protectRepositoryProvider;

        private Provider<ProtectViewModel> protectViewModelProvider;

        /**
         * Maps each ViewModel class to its provider and is the only input of ApkViewModelFactory.
         * A ViewModel class absent from its five entries cannot be resolved by that factory from
         * this map.
         */
        private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

        /**
         * Wrapped in DoubleCheck, so every screen injected from this component receives the same
         * ApkViewModelFactory instance.
         */
        private Provider<ApkViewModelFactory> apkViewModelFactoryProvider;

        /**
         * Calls htClientComponent.getRetrofit() on every get() and caches nothing, so each data
         * source built later sees whatever the parent returns at that moment.
         */
        private Provider<Retrofit> getRetrofitProvider;

        /**
         * External dependency that supplies Retrofit, both repositories and the isPad, isOverseaOp
         * and needScreenPass flags. Subcomponents read the flags from it at injection time.
         */
        private final HtClientComponent htClientComponent;

        /**
         * Kept for the direct helper paths remoteRemoteLogoutDataSource() and
         * remoteAuthTokenDataSource(), which bypass the provider fields.
         */
        private final ApkRepositoryModule apkRepositoryModule;

        /**
         * Neither argument is null here. The Builder rejects a null setter argument, substitutes a
         * default module and throws if htClientComponent is missing.
         */
        private ApkComponentImpl(ApkRepositoryModule apkRepositoryModuleParam,
                HtClientComponent htClientComponentParam) {
            this.htClientComponent = htClientComponentParam;
            this.apkRepositoryModule = apkRepositoryModuleParam;
            // Must run before any injection. Until it finishes, every provider field is null, and
            // a subcomponent calling apkViewModelFactoryProvider.get() would throw
            // NullPointerException.
            initialize(apkRepositoryModuleParam, htClientComponentParam);
        }

        /**
         * Builds a new remote logout data source on each call from the current Retrofit.
         * checkNotNullFromComponent throws NullPointerException when getRetrofit() returns null,
         * so a null client never reaches the module.
         */
        private RemoteLogoutDataSource remoteRemoteLogoutDataSource() {
            return ApkRepositoryModule_ProvideRemoteLogoutDataSourceFactory.provideRemoteLogoutDataSource(apkRepositoryModule, Preconditions.checkNotNullFromComponent(htClientComponent.getRetrofit()));
        }

        /**
         * Builds a new LogoutRepository on every call, separate from any instance that
         * logoutRepositoryProvider yields for LogoutViewModel. A null storage or token repository
         * from htClientComponent throws NullPointerException before construction.
         */
        private LogoutRepository logoutRepository() {
            return new LogoutRepository(remoteRemoteLogoutDataSource(), Preconditions.checkNotNullFromComponent(htClientComponent.storageRepository()), Preconditions.checkNotNullFromComponent(htClientComponent.accountTokenRepository()));
        }

        /**
         * Auth counterpart of remoteRemoteLogoutDataSource: a new data source per call, with the
         * same null check on Retrofit.
         */
        private AuthTokenDataSource remoteAuthTokenDataSource() {
            return ApkRepositoryModule_ProvideAuthTokenDataSourceFactory.provideAuthTokenDataSource(apkRepositoryModule, Preconditions.checkNotNullFromComponent(htClientComponent.getRetrofit()));
        }

        /**
         * A new BizAuthRepository per call, built from a fresh auth token data source and the
         * parent's token repository. It is not shared with the ViewModel chain.
         */
        private BizAuthRepository bizAuthRepository() {
            return new BizAuthRepository(remoteAuthTokenDataSource(), Preconditions.checkNotNullFromComponent(htClientComponent.accountTokenRepository()));
        }

        /**
         * Builds the class-keyed injector map with exactly seventeen entries; the capacity passed
         * to newMapBuilder matches that count. The raw casts let each typed subcomponent factory
         * provider stand in as an AndroidInjector.Factory provider. Adding a screen means adding a
         * field, a provider in initialize, a put here and a matching capacity.
         */
        private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
            return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(17).put(CloudLogoutActivity.class, (Provider) cloudLogoutActivitySubcomponentFactoryProvider).put(AccountDisableContainerActivity.class, (Provider) accountDisableContainerActivitySubcomponentFactoryProvider).put(LogoutDialogActivity.class, (Provider) logoutDialogActivitySubcomponentFactoryProvider).put(CloudLogoutDispatchFragment.class, (Provider) cloudLogoutDispatchFragmentSubcomponentFactoryProvider).put(LogoutFragment.class, (Provider) logoutFragmentSubcomponentFactoryProvider).put(LogoutRemindFragment.class, (Provider) logoutRemindFragmentSubcomponentFactoryProvider).put(AccountProtectFragment.class, (Provider) accountProtectFragmentSubcomponentFactoryProvider).put(LogoutTipsFragment.class, (Provider) logoutTipsFragmentSubcomponentFactoryProvider).put(VerifyLogoutFragment.class, (Provider) verifyLogoutFragmentSubcomponentFactoryProvider).put(AccountDisablePanelFragment.class, (Provider) accountDisablePanelFragmentSubcomponentFactoryProvider).put(AccountDisableFragment.class, (Provider) accountDisableFragmentSubcomponentFactoryProvider).put(SafeVerificationMainActivity.class, (Provider) safeVerificationMainActivitySubcomponentFactoryProvider).put(SafeVerificationContainerActivity.class, (Provider) safeVerificationContainerActivitySubcomponentFactoryProvider).put(SafeVerificationMainActivity2.class, (Provider) safeVerificationMainActivity2SubcomponentFactoryProvider).put(SafeVerificationActivity2.class, (Provider) safeVerificationActivity2SubcomponentFactoryProvider).put(UserCenterAccountProvider.class, (Provider) userCenterAccountProviderSubcomponentFactoryProvider).put(AuthEmptyActivity.class, (Provider) authEmptyActivitySubcomponentFactoryProvider).build();
        }

        /**
         * A new dispatcher and map on every call. The second argument is an empty string-keyed
         * map, so lookup relies on the class keys alone. An object whose exact class is not among
         * the seventeen keys makes the dispatcher's inject fail with an exception.
         */
        private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
            return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.emptyMap());
        }

        /**
         * Assignment order matters: each create() call captures the current value of the provider
         * fields it is given. Every dependency must therefore be assigned before the line that
         * consumes it.
         */
        @SuppressWarnings("unchecked")
        private void initialize(final ApkRepositoryModule apkRepositoryModuleParam,
                final HtClientComponent htClientComponentParam) {
            // This provider and the sixteen below it are anonymous classes rather than stored
            // factories, so a factory object exists only while a dispatch is in progress.
            this.cloudLogoutActivitySubcomponentFactoryProvider = new Provider<ApkModule_ContributesCloudLogoutActivity.CloudLogoutActivitySubcomponent.Factory>() {
                @Override
                public ApkModule_ContributesCloudLogoutActivity.CloudLogoutActivitySubcomponent.Factory get() {
                    return new CloudLogoutActivitySubcomponentFactory(apkComponentImpl);
                }
            };
            // Container activity for the disable flow. Its subcomponent sets only the pad flag.
            this.accountDisableContainerActivitySubcomponentFactoryProvider = new Provider<ApkModule_ContributesAccountDisableContainerActivity.AccountDisableContainerActivitySubcomponent.Factory>() {
                @Override
                public ApkModule_ContributesAccountDisableContainerActivity.AccountDisableContainerActivitySubcomponent.Factory get() {
                    return new AccountDisableContainerActivitySubcomponentFactory(apkComponentImpl);
                }
            };
            // Logout dialog activity. Its subcomponent sets the pad flag and the shared ViewModel
            // factory.
            this.logoutDialogActivitySubcomponentFactoryProvider = new Provider<ApkModule_ContributesLogoutDialogActivity.LogoutDialogActivitySubcomponent.Factory>() {
                @Override
                public ApkModule_ContributesLogoutDialogActivity.LogoutDialogActivitySubcomponent.Factory get() {
                    return new LogoutDialogActivitySubcomponentFactory(apkComponentImpl);
                }
            };
            // Dispatch fragment whose subcomponent's inject sets no fields.
            this.cloudLogoutDispatchFragmentSubcomponentFactoryProvider = new Provider<ApkModule_CloudLogoutDispatchFragmentInject.CloudLogoutDispatchFragmentSubcomponent.Factory>() {
                @Override
                public ApkModule_CloudLogoutDispatchFragmentInject.CloudLogoutDispatchFragmentSubcomponent.Factory get() {
                    return new CloudLogoutDispatchFragmentSubcomponentFactory(apkComponentImpl);
                }
            };
            // Logout fragment. Its subcomponent sets the shared factory and the oversea flag.
            this.logoutFragmentSubcomponentFactoryProvider = new Provider<ApkModule_LogoutFragmentInject.LogoutFragmentSubcomponent.Factory>() {
                @Override
                public ApkModule_LogoutFragmentInject.LogoutFragmentSubcomponent.Factory get() {
                    return new LogoutFragmentSubcomponentFactory(apkComponentImpl);
                }
            };
            this.logoutRemindFragmentSubcomponentFactoryProvider = new Provider<ApkModule_LogoutRemindFragmentInject.LogoutRemindFragmentSubcomponent.Factory>() {
                @Override
                public ApkModule_LogoutRemindFragmentInject.LogoutRemindFragmentSubcomponent.Factory get() {
                    return new LogoutRemindFragmentSubcomponentFactory(apkComponentImpl);
                }
            };
            // Account protect fragment. Its subcomponent sets only the shared factory.
            this.accountProtectFragmentSubcomponentFactoryProvider = new Provider<ApkModule_AccountProtectFragmentInject.AccountProtectFragmentSubcomponent.Factory>() {
                @Override
                public ApkModule_AccountProtectFragmentInject.AccountProtectFragmentSubcomponent.Factory get() {
                    return new AccountProtectFragmentSubcomponentFactory(apkComponentImpl);
                }
            };
            this.logoutTipsFragmentSubcomponentFactoryProvider = new Provider<ApkModule_LogoutTipsFragmentInject.LogoutTipsFragmentSubcomponent.Factory>() {
                @Override
                public ApkModule_LogoutTipsFragmentInject.LogoutTipsFragmentSubcomponent.Factory get() {
                    return new LogoutTipsFragmentSubcomponentFactory(apkComponentImpl);
                }
            };
            // Verify-logout fragment, the screen that receives the most values: the factory, the
            // screen-pass flag and the oversea flag.
            this.verifyLogoutFragmentSubcomponentFactoryProvider = new Provider<ApkModule_VerifyLogoutFragmentInject.VerifyLogoutFragmentSubcomponent.Factory>() {
                @Override
                public ApkModule_VerifyLogoutFragmentInject.VerifyLogoutFragmentSubcomponent.Factory get() {
                    return new VerifyLogoutFragmentSubcomponentFactory(apkComponentImpl);
                }
            };
            this.accountDisablePanelFragmentSubcomponentFactoryProvider = new Provider<ApkModule_AccountDisablePanelFragmentInject.AccountDisablePanelFragmentSubcomponent.Factory>() {
                @Override
                public ApkModule_AccountDisablePanelFragmentInject.AccountDisablePanelFragmentSubcomponent.Factory get() {
                    return new AccountDisablePanelFragmentSubcomponentFactory(apkComponentImpl);
                }
            };
            this.accountDisableFragmentSubcomponentFactoryProvider = new Provider<ApkModule_AccountDisableFragmentInject.AccountDisableFragmentSubcomponent.Factory>() {
                @Override
                public ApkModule_AccountDisableFragmentInject.AccountDisableFragmentSubcomponent.Factory get() {
                    return new AccountDisableFragmentSubcomponentFactory(apkComponentImpl);
                }
            };
            // The four safe-verification entries from here on produce separate subcomponent types,
            // although three of them inject the same single factory field.
            this.safeVerificationMainActivitySubcomponentFactoryProvider = new Provider<ApkModule_SafeVerificationMainActivityInject.SafeVerificationMainActivitySubcomponent.Factory>() {
                @Override
                public ApkModule_SafeVerificationMainActivityInject.SafeVerificationMainActivitySubcomponent.Factory get() {
                    return new SafeVerificationMainActivitySubcomponentFactory(apkComponentImpl);
                }
            };
            this.safeVerificationContainerActivitySubcomponentFactoryProvider = new Provider<ApkModule_SafeVerificationContainerActivityInject.SafeVerificationContainerActivitySubcomponent.Factory>() {
                @Override
                public ApkModule_SafeVerificationContainerActivityInject.SafeVerificationContainerActivitySubcomponent.Factory get() {
                    return new SafeVerificationContainerActivitySubcomponentFactory(apkComponentImpl);
                }
            };
            this.safeVerificationMainActivity2SubcomponentFactoryProvider = new Provider<ApkModule_SafeVerificationMain2ActivityInject.SafeVerificationMainActivity2Subcomponent.Factory>() {
                @Override
                public ApkModule_SafeVerificationMain2ActivityInject.SafeVerificationMainActivity2Subcomponent.Factory get() {
                    return new SafeVerificationMainActivity2SubcomponentFactory(apkComponentImpl);
                }
            };
            this.safeVerificationActivity2SubcomponentFactoryProvider = new Provider<ApkModule_SafeVerificationActivity2Inject.SafeVerificationActivity2Subcomponent.Factory>() {
                @Override
                public ApkModule_SafeVerificationActivity2Inject.SafeVerificationActivity2Subcomponent.Factory get() {
                    return new SafeVerificationActivity2SubcomponentFactory(apkComponentImpl);
                }
            };
            // The content provider entry. It is the only registered type that receives
            // repositories instead of the ViewModel factory.
            this.userCenterAccountProviderSubcomponentFactoryProvider = new Provider<ApkModule_UserCenterAccountProvider.UserCenterAccountProviderSubcomponent.Factory>() {
                @Override
                public ApkModule_UserCenterAccountProvider.UserCenterAccountProviderSubcomponent.Factory get() {
                    return new UserCenterAccountProviderSubcomponentFactory(apkComponentImpl);
                }
            };
            this.authEmptyActivitySubcomponentFactoryProvider = new Provider<ApkModule_ContributesAuthEmptyActivity.AuthEmptyActivitySubcomponent.Factory>() {
                @Override
                public ApkModule_ContributesAuthEmptyActivity.AuthEmptyActivitySubcomponent.Factory get() {
                    return new AuthEmptyActivitySubcomponentFactory(apkComponentImpl);
                }
            };
            // Assigned first because the three data-source create() calls below capture this
            // field's value. Moving it after them would hand those factories a null provider.
            this.getRetrofitProvider = new GetRetrofitProvider(htClientComponentParam);
            this.provideRemoteLogoutDataSourceProvider = ApkRepositoryModule_ProvideRemoteLogoutDataSourceFactory.create(apkRepositoryModuleParam, getRetrofitProvider);
            // Storage and token providers must exist before logoutRepositoryProvider captures them
            // on the next lines.
            this.storageRepositoryProvider = new StorageRepositoryProvider(htClientComponentParam);
            this.accountTokenRepositoryProvider = new AccountTokenRepositoryProvider(htClientComponentParam);
            this.logoutRepositoryProvider = LogoutRepository_Factory.create(provideRemoteLogoutDataSourceProvider, storageRepositoryProvider, accountTokenRepositoryProvider);
            // The raw cast bridges the repository provider's generic type to the parameter type
            // that LogoutViewModel_Factory expects.
            this.logoutViewModelProvider = LogoutViewModel_Factory.create((Provider) logoutRepositoryProvider);
            // The auth chain reuses the same Retrofit provider and module as the logout chain, but
            // through a separate factory.
            this.provideAuthTokenDataSourceProvider = ApkRepositoryModule_ProvideAuthTokenDataSourceFactory.create(apkRepositoryModuleParam, getRetrofitProvider);
            this.bizAuthRepositoryProvider = BizAuthRepository_Factory.create(provideAuthTokenDataSourceProvider, accountTokenRepositoryProvider);
            // accountTokenRepositoryProvider feeds this ViewModel twice: once inside
            // bizAuthRepositoryProvider and once directly.
            this.authViewModelProvider = AuthViewModel_Factory.create((Provider) bizAuthRepositoryProvider, (Provider) accountTokenRepositoryProvider);
            this.provideRemoteProtectDataSourceProvider = ApkRepositoryModule_ProvideRemoteProtectDataSourceFactory.create(apkRepositoryModuleParam, getRetrofitProvider);
            // The protect repository depends only on its remote data source, with no storage or
            // token input.
            this.protectRepositoryProvider = ProtectRepository_Factory.create(provideRemoteProtectDataSourceProvider);
            this.protectViewModelProvider = ProtectViewModel_Factory.create((Provider) protectRepositoryProvider);
            // Five entries. ApkViewModel and FindPhoneViewModel factories take no providers, and
            // the other three reuse the chains built above. The builder capacity of five matches
            // the number of put calls. Unlike the factory on the next line, none of these
            // providers is wrapped in DoubleCheck here.
            this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(5).put(ApkViewModel.class, (Provider) ApkViewModel_Factory.create()).put(FindPhoneViewModel.class, (Provider) FindPhoneViewModel_Factory.create()).put(LogoutViewModel.class, (Provider) logoutViewModelProvider).put(AuthViewModel.class, (Provider) authViewModelProvider).put(ProtectViewModel.class, (Provider) protectViewModelProvider).build();
            // DoubleCheck builds the factory on the first get() and returns that instance
            // afterwards, with double-checked locking so that concurrent callers also receive a
            // single instance per component.
            this.apkViewModelFactoryProvider = DoubleCheck.provider(ApkViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
        }

        /**
         * Only entry point that touches ApkInject. Each call gives it a newly built dispatching
         * injector.
         */
        @Override
        public void injectComponent(ApkInject apkInject) {
            injectApkInject(apkInject);
        }

        /**
         * Each call returns a new child component. Every child reads from this same parent, so
         * children share its htClientComponent.
         */
        @Override
        public SubApkComponent plus() {
            return new SubApkComponentImpl(apkComponentImpl);
        }

        /**
         * The dispatcher is rebuilt on each call, which re-runs
         * mapOfClassOfAndProviderOfAndroidInjectorFactoryOf. The instance is returned only for
         * chaining.
         */
        private ApkInject injectApkInject(ApkInject instance) {
            ApkInject_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
            return instance;
        }

        /**
         * Factory pattern used by all seventeen factories below: reject null, cast the incoming
         * Object to the one registered class, and wrap it with the parent in a new subcomponent.
         */
        private static final class CloudLogoutActivitySubcomponentFactory implements ApkModule_ContributesCloudLogoutActivity.CloudLogoutActivitySubcomponent.Factory {
            private final ApkComponentImpl apkComponentImpl;

            private CloudLogoutActivitySubcomponentFactory(ApkComponentImpl apkComponentImplParam) {
                this.apkComponentImpl = apkComponentImplParam;
            }

            @Override
            public ApkModule_ContributesCloudLogoutActivity.CloudLogoutActivitySubcomponent create(Object instance) {
                // Throws NullPointerException on a null instance. A non-null object of another
                // class fails on the cast with ClassCastException.
                Preconditions.checkNotNull(instance);
                return new CloudLogoutActivitySubcomponentImpl(apkComponentImpl, (CloudLogoutActivity) instance);
            }
        }

        /**
         * Same create contract as above, for the disable container activity.
         */
        private static final class AccountDisableContainerActivitySubcomponentFactory implements ApkModule_ContributesAccountDisableContainerActivity.AccountDisableContainerActivitySubcomponent.Factory {
            private final ApkComponentImpl apkComponentImpl;

            private AccountDisableContainerActivitySubcomponentFactory(
                    ApkComponentImpl apkComponentImplParam) {
                this.apkComponentImpl = apkComponentImplParam;
            }

            @Override
            public ApkModule_ContributesAccountDisableContainerActivity.AccountDisableContainerActivitySubcomponent create(Object instance) {
                // Null check before the cast, so a null instance reports NullPointerException from
                // this line rather than from a later dereference.
                Preconditions.checkNotNull(instance);
                return new AccountDisableContainerActivitySubcomponentImpl(apkComponentImpl, (AccountDisableContainerActivity) instance);
            }
        }

        /**
         * Same create contract as above, for the logout dialog activity.
         */
        private static final class LogoutDialogActivitySubcomponentFactory implements ApkModule_ContributesLogoutDialogActivity.LogoutDialogActivitySubcomponent.Factory {
            private final ApkComponentImpl apkComponentImpl;

            private LogoutDialogActivitySubcomponentFactory(
                    ApkComponentImpl apkComponentImplParam) {
                this.apkComponentImpl = apkComponentImplParam;
            }

            @Override
            public ApkModule_ContributesLogoutDialogActivity.LogoutDialogActivitySubcomponent create(Object instance) {
                Preconditions.checkNotNull(instance);
                return new LogoutDialogActivitySubcomponentImpl(apkComponentImpl, (LogoutDialogActivity) instance);
            }
        }

        /**
         * Same create contract as above, for the dispatch fragment.
         */
        private static final class CloudLogoutDispatchFragmentSubcomponentFactory implements ApkModule_CloudLogoutDispatchFragmentInject.CloudLogoutDispatchFragmentSubcomponent.Factory {
            private final ApkComponentImpl apkComponentImpl;

            private CloudLogoutDispatchFragmentSubcomponentFactory(
                    ApkComponentImpl apkComponentImplParam) {
                this.apkComponentImpl = apkComponentImplParam;
            }

            @Override
            public ApkModule_CloudLogoutDispatchFragmentInject.CloudLogoutDispatchFragmentSubcomponent create(Object instance) {
                Preconditions.checkNotNull(instance);
                return new CloudLogoutDispatchFragmentSubcomponentImpl(apkComponentImpl, (CloudLogoutDispatchFragment) instance);
            }
        }

        /**
         * Same create contract as above, for the logout fragment.
         */
        private static final class LogoutFragmentSubcomponentFactory implements ApkModule_LogoutFragmentInject.LogoutFragmentSubcomponent.Factory {
            private final ApkComponentImpl apkComponentImpl;

            private LogoutFragmentSubcomponentFactory(ApkComponentImpl apkComponentImplParam) {
                this.apkComponentImpl = apkComponentImplParam;
            }

            @Override
            public ApkModule_LogoutFragmentInject.LogoutFragmentSubcomponent create(Object instance) {
                Preconditions.checkNotNull(instance);
                return new LogoutFragmentSubcomponentImpl(apkComponentImpl, (LogoutFragment) instance);
            }
        }

        /**
         * Same create contract as above, for the remind fragment.
         */
        private static final class LogoutRemindFragmentSubcomponentFactory implements ApkModule_LogoutRemindFragmentInject.LogoutRemindFragmentSubcomponent.Factory {
            private final ApkComponentImpl apkComponentImpl;

            private LogoutRemindFragmentSubcomponentFactory(
                    ApkComponentImpl apkComponentImplParam) {
                this.apkComponentImpl = apkComponentImplParam;
            }

            @Override
            public ApkModule_LogoutRemindFragmentInject.LogoutRemindFragmentSubcomponent create(Object instance) {
                Preconditions.checkNotNull(instance);
                return new LogoutRemindFragmentSubcomponentImpl(apkComponentImpl, (LogoutRemindFragment) instance);
            }
        }

        /**
         * Same create contract as above, for the protect fragment.
         */
        private static final class AccountProtectFragmentSubcomponentFactory implements ApkModule_AccountProtectFragmentInject.AccountProtectFragmentSubcomponent.Factory {
            private final ApkComponentImpl apkComponentImpl;

            private AccountProtectFragmentSubcomponentFactory(
                    ApkComponentImpl apkComponentImplParam) {
                this.apkComponentImpl = apkComponentImplParam;
            }

            @Override
            public ApkModule_AccountProtectFragmentInject.AccountProtectFragmentSubcomponent create(Object instance) {
                Preconditions.checkNotNull(instance);
                return new AccountProtectFragmentSubcomponentImpl(apkComponentImpl, (AccountProtectFragment) instance);
            }
        }

        /**
         * Same create contract as above, for the tips fragment.
         */
        private static final class LogoutTipsFragmentSubcomponentFactory implements ApkModule_LogoutTipsFragmentInject.LogoutTipsFragmentSubcomponent.Factory {
            private final ApkComponentImpl apkComponentImpl;

            private LogoutTipsFragmentSubcomponentFactory(
                    ApkComponentImpl apkComponentImplParam) {
                this.apkComponentImpl = apkComponentImplParam;
            }

            @Override
            public ApkModule_LogoutTipsFragmentInject.LogoutTipsFragmentSubcomponent create(Object instance) {
                Preconditions.checkNotNull(instance);
                return new LogoutTipsFragmentSubcomponentImpl(apkComponentImpl, (LogoutTipsFragment) instance);
            }
        }

        /**
         * Same create contract as above, for the verify-logout fragment.
         */
        private static final class VerifyLogoutFragmentSubcomponentFactory implements ApkModule_VerifyLogoutFragmentInject.VerifyLogoutFragmentSubcomponent.Factory {
            private final ApkComponentImpl apkComponentImpl;

            private VerifyLogoutFragmentSubcomponentFactory(
                    ApkComponentImpl apkComponentImplParam) {
                this.apkComponentImpl = apkComponentImplParam;
            }

            @Override
            public ApkModule_VerifyLogoutFragmentInject.VerifyLogoutFragmentSubcomponent create(Object instance) {
                Preconditions.checkNotNull(instance);
                return new VerifyLogoutFragmentSubcomponentImpl(apkComponentImpl, (VerifyLogoutFragment) instance);
            }
        }

        /**
         * Same create contract as above, for the disable panel fragment.
         */
        private static final class AccountDisablePanelFragmentSubcomponentFactory implements ApkModule_AccountDisablePanelFragmentInject.AccountDisablePanelFragmentSubcomponent.Factory {
            private final ApkComponentImpl apkComponentImpl;

            private AccountDisablePanelFragmentSubcomponentFactory(
                    ApkComponentImpl apkComponentImplParam) {
                this.apkComponentImpl = apkComponentImplParam;
            }

            @Override
            public ApkModule_AccountDisablePanelFragmentInject.AccountDisablePanelFragmentSubcomponent create(Object instance) {
                Preconditions.checkNotNull(instance);
                return new AccountDisablePanelFragmentSubcomponentImpl(apkComponentImpl, (AccountDisablePanelFragment) instance);
            }
        }

        /**
         * Same create contract as above, for the disable fragment.
         */
        private static final class AccountDisableFragmentSubcomponentFactory implements ApkModule_AccountDisableFragmentInject.AccountDisableFragmentSubcomponent.Factory {
            private final ApkComponentImpl apkComponentImpl;

            private AccountDisableFragmentSubcomponentFactory(
                    ApkComponentImpl apkComponentImplParam) {
                this.apkComponentImpl = apkComponentImplParam;
            }

            @Override
            public ApkModule_AccountDisableFragmentInject.AccountDisableFragmentSubcomponent create(Object instance) {
                Preconditions.checkNotNull(instance);
                return new AccountDisableFragmentSubcomponentImpl(apkComponentImpl, (AccountDisableFragment) instance);
            }
        }

        /**
         * Same create contract as above, for the first safe-verification main activity.
         */
        private static final class SafeVerificationMainActivitySubcomponentFactory implements ApkModule_SafeVerificationMainActivityInject.SafeVerificationMainActivitySubcomponent.Factory {
            private final ApkComponentImpl apkComponentImpl;

            private SafeVerificationMainActivitySubcomponentFactory(
                    ApkComponentImpl apkComponentImplParam) {
                this.apkComponentImpl = apkComponentImplParam;
            }

            @Override
            public ApkModule_SafeVerificationMainActivityInject.SafeVerificationMainActivitySubcomponent create(Object instance) {
                Preconditions.checkNotNull(instance);
                return new SafeVerificationMainActivitySubcomponentImpl(apkComponentImpl, (SafeVerificationMainActivity) instance);
            }
        }

        /**
         * Same create contract as above, for the safe-verification container activity.
         */
        private static final class SafeVerificationContainerActivitySubcomponentFactory implements ApkModule_SafeVerificationContainerActivityInject.SafeVerificationContainerActivitySubcomponent.Factory {
            private final ApkComponentImpl apkComponentImpl;

            private SafeVerificationContainerActivitySubcomponentFactory(
                    ApkComponentImpl apkComponentImplParam) {
                this.apkComponentImpl = apkComponentImplParam;
            }

            @Override
            public ApkModule_SafeVerificationContainerActivityInject.SafeVerificationContainerActivitySubcomponent create(Object instance) {
                Preconditions.checkNotNull(instance);
                return new SafeVerificationContainerActivitySubcomponentImpl(apkComponentImpl, (SafeVerificationContainerActivity) instance);
            }
        }

        /**
         * Same create contract as above, for SafeVerificationMainActivity2.
         */
        private static final class SafeVerificationMainActivity2SubcomponentFactory implements ApkModule_SafeVerificationMain2ActivityInject.SafeVerificationMainActivity2Subcomponent.Factory {
            private final ApkComponentImpl apkComponentImpl;

            private SafeVerificationMainActivity2SubcomponentFactory(
                    ApkComponentImpl apkComponentImplParam) {
                this.apkComponentImpl = apkComponentImplParam;
            }

            @Override
            public ApkModule_SafeVerificationMain2ActivityInject.SafeVerificationMainActivity2Subcomponent create(Object instance) {
                Preconditions.checkNotNull(instance);
                return new SafeVerificationMainActivity2SubcomponentImpl(apkComponentImpl, (SafeVerificationMainActivity2) instance);
            }
        }

        /**
         * Same create contract as above, for SafeVerificationActivity2.
         */
        private static final class SafeVerificationActivity2SubcomponentFactory implements ApkModule_SafeVerificationActivity2Inject.SafeVerificationActivity2Subcomponent.Factory {
            private final ApkComponentImpl apkComponentImpl;

            private SafeVerificationActivity2SubcomponentFactory(
                    ApkComponentImpl apkComponentImplParam) {
                this.apkComponentImpl = apkComponentImplParam;
            }

            @Override
            public ApkModule_SafeVerificationActivity2Inject.SafeVerificationActivity2Subcomponent create(Object instance) {
                Preconditions.checkNotNull(instance);
                return new SafeVerificationActivity2SubcomponentImpl(apkComponentImpl, (SafeVerificationActivity2) instance);
            }
        }

        /**
         * Same create contract as above. Here the registered type is a content provider rather
         * than a screen.
         */
        private static final class UserCenterAccountProviderSubcomponentFactory implements ApkModule_UserCenterAccountProvider.UserCenterAccountProviderSubcomponent.Factory {
            private final ApkComponentImpl apkComponentImpl;

            private UserCenterAccountProviderSubcomponentFactory(
                    ApkComponentImpl apkComponentImplParam) {
                this.apkComponentImpl = apkComponentImplParam;
            }

            @Override
            public ApkModule_UserCenterAccountProvider.UserCenterAccountProviderSubcomponent create(Object instance) {
                Preconditions.checkNotNull(instance);
                return new UserCenterAccountProviderSubcomponentImpl(apkComponentImpl, (UserCenterAccountProvider) instance);
            }
        }

        /**
         * Same create contract as above, for the auth empty activity.
         */
        private static final class AuthEmptyActivitySubcomponentFactory implements ApkModule_ContributesAuthEmptyActivity.AuthEmptyActivitySubcomponent.Factory {
            private final ApkComponentImpl apkComponentImpl;

            private AuthEmptyActivitySubcomponentFactory(
                    ApkComponentImpl apkComponentImplParam) {
                this.apkComponentImpl = apkComponentImplParam;
            }

            @Override
            public ApkModule_ContributesAuthEmptyActivity.AuthEmptyActivitySubcomponent create(Object instance) {
                Preconditions.checkNotNull(instance);
                return new AuthEmptyActivitySubcomponentImpl(apkComponentImpl, (AuthEmptyActivity) instance);
            }
        }

        /**
         * Subcomponent pattern used below: the constructor keeps only the parent, and inject
         * receives the instance again and casts it to the registered class.
         */
        private static final class CloudLogoutActivitySubcomponentImpl implements ApkModule_ContributesCloudLogoutActivity.CloudLogoutActivitySubcomponent {
            private final ApkComponentImpl apkComponentImpl;

            private final CloudLogoutActivitySubcomponentImpl cloudLogoutActivitySubcomponentImpl = this;

            private CloudLogoutActivitySubcomponentImpl(ApkComponentImpl apkComponentImplParam,
                    CloudLogoutActivity instanceParam) {
                this.apkComponentImpl = apkComponentImplParam;
            }

            @Override
            public void inject(Object instance) {
                injectCloudLogoutActivity((CloudLogoutActivity) instance);
            }

            /**
             * Sets only the isPad flag through the base-class injector. The flag is read from
             * htClientComponent on each injection, not when the component is built.
             */
            private CloudLogoutActivity injectCloudLogoutActivity(CloudLogoutActivity instance) {
                BaseAccountActivity_MembersInjector.injectMIsPad(instance, apkComponentImpl.htClientComponent.isPad());
                return instance;
            }
        }

        /**
         * Same shape as the cloud logout subcomponent; it also sets only the pad flag.
         */
        private static final class AccountDisableContainerActivitySubcomponentImpl implements ApkModule_ContributesAccountDisableContainerActivity.AccountDisableContainerActivitySubcomponent {
            private final ApkComponentImpl apkComponentImpl;

            private final AccountDisableContainerActivitySubcomponentImpl accountDisableContainerActivitySubcomponentImpl = this;

            private AccountDisableContainerActivitySubcomponentImpl(
                    ApkComponentImpl apkComponentImplParam,
                    AccountDisableContainerActivity instanceParam) {
                this.apkComponentImpl = apkComponentImplParam;
            }

            @Override
            public void inject(Object instance) {
                injectAccountDisableContainerActivity((AccountDisableContainerActivity) instance);
            }

            /**
             * Only the base-class pad flag is set. Nothing in this method touches the ViewModel
             * factory.
             */
            private AccountDisableContainerActivity injectAccountDisableContainerActivity(
                    AccountDisableContainerActivity instance) {
                BaseAccountActivity_MembersInjector.injectMIsPad(instance, apkComponentImpl.htClientComponent.isPad());
                return instance;
            }
        }

        /**
         * The only activity subcomponent that sets both the base-class pad flag and its own
         * ViewModel factory.
         */
        private static final class LogoutDialogActivitySubcomponentImpl implements ApkModule_ContributesLogoutDialogActivity.LogoutDialogActivitySubcomponent {
            private final ApkComponentImpl apkComponentImpl;

            private final LogoutDialogActivitySubcomponentImpl logoutDialogActivitySubcomponentImpl = this;

            private LogoutDialogActivitySubcomponentImpl(ApkComponentImpl apkComponentImplParam,
                    LogoutDialogActivity instanceParam) {
                this.apkComponentImpl = apkComponentImplParam;
            }

            @Override
            public void inject(Object instance) {
                injectLogoutDialogActivity((LogoutDialogActivity) instance);
            }

            /**
             * The base-class field is set first, then the subclass factory. Both values come from
             * the parent, and the factory is the shared DoubleCheck instance.
             */
            private LogoutDialogActivity injectLogoutDialogActivity(LogoutDialogActivity instance) {
                BaseAccountActivity_MembersInjector.injectMIsPad(instance, apkComponentImpl.htClientComponent.isPad());
                LogoutDialogActivity_MembersInjector.injectMFactory(instance, apkComponentImpl.apkViewModelFactoryProvider.get());
                return instance;
            }
        }

        /**
         * Its inject method sets no fields. Registration in the injector map still lets the
         * dispatcher find a factory for this fragment.
         */
        private static final class CloudLogoutDispatchFragmentSubcomponentImpl implements ApkModule_CloudLogoutDispatchFragmentInject.CloudLogoutDispatchFragmentSubcomponent {
            private final ApkComponentImpl apkComponentImpl;

            private final CloudLogoutDispatchFragmentSubcomponentImpl cloudLogoutDispatchFragmentSubcomponentImpl = this;

            private CloudLogoutDispatchFragmentSubcomponentImpl(
                    ApkComponentImpl apkComponentImplParam,
                    CloudLogoutDispatchFragment instanceParam) {
                this.apkComponentImpl = apkComponentImplParam;
            }

            @Override
            public void inject(Object instance) {
            }
        }

        /**
         * Logout fragment subcomponent; it sets the factory plus the oversea flag.
         */
        private static final class LogoutFragmentSubcomponentImpl implements ApkModule_LogoutFragmentInject.LogoutFragmentSubcomponent {
            private final ApkComponentImpl apkComponentImpl;

            private final LogoutFragmentSubcomponentImpl logoutFragmentSubcomponentImpl = this;

            private LogoutFragmentSubcomponentImpl(ApkComponentImpl apkComponentImplParam,
                    LogoutFragment instanceParam) {
                this.apkComponentImpl = apkComponentImplParam;
            }

            @Override
            public void inject(Object instance) {
                injectLogoutFragment((LogoutFragment) instance);
            }

            /**
             * The factory comes from the shared DoubleCheck provider, and the oversea flag is
             * re-read from htClientComponent on every injection.
             */
            private LogoutFragment injectLogoutFragment(LogoutFragment instance) {
                LogoutFragment_MembersInjector.injectMFactory(instance, apkComponentImpl.apkViewModelFactoryProvider.get());
                LogoutFragment_MembersInjector.injectMIsOverseaOp(instance, apkComponentImpl.htClientComponent.isOverseaOp());
                return instance;
            }
        }

        /**
         * Remind fragment subcomponent, with a single factory field.
         */
        private static final class LogoutRemindFragmentSubcomponentImpl implements ApkModule_LogoutRemindFragmentInject.LogoutRemindFragmentSubcomponent {
            private final ApkComponentImpl apkComponentImpl;

            private final LogoutRemindFragmentSubcomponentImpl logoutRemindFragmentSubcomponentImpl = this;

            private LogoutRemindFragmentSubcomponentImpl(ApkComponentImpl apkComponentImplParam,
                    LogoutRemindFragment instanceParam) {
                this.apkComponentImpl = apkComponentImplParam;
            }

            @Override
            public void inject(Object instance) {
                injectLogoutRemindFragment((LogoutRemindFragment) instance);
            }

            /**
             * Sets only the shared ViewModel factory. The fragment gets no flags from
             * htClientComponent.
             */
            private LogoutRemindFragment injectLogoutRemindFragment(LogoutRemindFragment instance) {
                LogoutRemindFragment_MembersInjector.injectMFactory(instance, apkComponentImpl.apkViewModelFactoryProvider.get());
                return instance;
            }
        }

        /**
         * Protect fragment subcomponent, with a single factory field.
         */
        private static final class AccountProtectFragmentSubcomponentImpl implements ApkModule_AccountProtectFragmentInject.AccountProtectFragmentSubcomponent {
            private final ApkComponentImpl apkComponentImpl;

            private final AccountProtectFragmentSubcomponentImpl accountProtectFragmentSubcomponentImpl = this;

            private AccountProtectFragmentSubcomponentImpl(ApkComponentImpl apkComponentImplParam,
                    AccountProtectFragment instanceParam) {
                this.apkComponentImpl = apkComponentImplParam;
            }

            @Override
            public void inject(Object instance) {
                injectAccountProtectFragment((AccountProtectFragment) instance);
            }

            /**
             * The factory it receives can resolve ProtectViewModel, which is backed only by the
             * remote protect data source.
             */
            private AccountProtectFragment injectAccountProtectFragment(
                    AccountProtectFragment instance) {
                AccountProtectFragment_MembersInjector.injectMFactory(instance, apkComponentImpl.apkViewModelFactoryProvider.get());
                return instance;
            }
        }

        /**
         * Tips fragment subcomponent; it sets the factory plus the screen-pass flag.
         */
        private static final class LogoutTipsFragmentSubcomponentImpl implements ApkModule_LogoutTipsFragmentInject.LogoutTipsFragmentSubcomponent {
            private final ApkComponentImpl apkComponentImpl;

            private final LogoutTipsFragmentSubcomponentImpl logoutTipsFragmentSubcomponentImpl = this;

            private LogoutTipsFragmentSubcomponentImpl(ApkComponentImpl apkComponentImplParam,
                    LogoutTipsFragment instanceParam) {
                this.apkComponentImpl = apkComponentImplParam;
            }

            @Override
            public void inject(Object instance) {
                injectLogoutTipsFragment((LogoutTipsFragment) instance);
            }

            /**
             * The screen-pass value is taken from needScreenPass() at injection time, after the
             * shared factory is set.
             */
            private LogoutTipsFragment injectLogoutTipsFragment(LogoutTipsFragment instance) {
                LogoutTipsFragment_MembersInjector.injectMFactory(instance, apkComponentImpl.apkViewModelFactoryProvider.get());
                LogoutTipsFragment_MembersInjector.injectMIsScreenPass(instance, apkComponentImpl.htClientComponent.needScreenPass());
                return instance;
            }
        }

        /**
         * Verify-logout fragment subcomponent, which receives three values.
         */
        private static final class VerifyLogoutFragmentSubcomponentImpl implements ApkModule_VerifyLogoutFragmentInject.VerifyLogoutFragmentSubcomponent {
            private final ApkComponentImpl apkComponentImpl;

            private final VerifyLogoutFragmentSubcomponentImpl verifyLogoutFragmentSubcomponentImpl = this;

            private VerifyLogoutFragmentSubcomponentImpl(ApkComponentImpl apkComponentImplParam,
                    VerifyLogoutFragment instanceParam) {
                this.apkComponentImpl = apkComponentImplParam;
            }

            @Override
            public void inject(Object instance) {
                injectVerifyLogoutFragment((VerifyLogoutFragment) instance);
            }

            /**
             * Sets three fields in a fixed order: the shared factory, then the screen-pass flag,
             * then the oversea flag. Both flags are read from htClientComponent during this call.
             */
            private VerifyLogoutFragment injectVerifyLogoutFragment(
                    VerifyLogoutFragment instance) {
                VerifyLogoutFragment_MembersInjector.injectMFactory(instance, apkComponentImpl.apkViewModelFactoryProvider.get());
                VerifyLogoutFragment_MembersInjector.injectMIsScreenPass(instance, apkComponentImpl.htClientComponent.needScreenPass());
                VerifyLogoutFragment_MembersInjector.injectMIsOverseaOp(instance, apkComponentImpl.htClientComponent.isOverseaOp());
                return instance;
            }
        }

        /**
         * Disable panel fragment subcomponent, with a single factory field.
         */
        private static final class AccountDisablePanelFragmentSubcomponentImpl implements ApkModule_AccountDisablePanelFragmentInject.AccountDisablePanelFragmentSubcomponent {
            private final ApkComponentImpl apkComponentImpl;

            private final AccountDisablePanelFragmentSubcomponentImpl accountDisablePanelFragmentSubcomponentImpl = this;

            private AccountDisablePanelFragmentSubcomponentImpl(
                    ApkComponentImpl apkComponentImplParam,
                    AccountDisablePanelFragment instanceParam) {
                this.apkComponentImpl = apkComponentImplParam;
            }

            @Override
            public void inject(Object instance) {
                injectAccountDisablePanelFragment((AccountDisablePanelFragment) instance);
            }

            /**
             * The factory comes from the same DoubleCheck provider as every other screen in this
             * component.
             */
            private AccountDisablePanelFragment injectAccountDisablePanelFragment(
                    AccountDisablePanelFragment instance) {
                AccountDisablePanelFragment_MembersInjector.injectMFactory(instance, apkComponentImpl.apkViewModelFactoryProvider.get());
                return instance;
            }
        }

        /**
         * Disable fragment subcomponent, with a single factory field.
         */
        private static final class AccountDisableFragmentSubcomponentImpl implements ApkModule_AccountDisableFragmentInject.AccountDisableFragmentSubcomponent {
            private final ApkComponentImpl apkComponentImpl;

            private final AccountDisableFragmentSubcomponentImpl accountDisableFragmentSubcomponentImpl = this;

            private AccountDisableFragmentSubcomponentImpl(ApkComponentImpl apkComponentImplParam,
                    AccountDisableFragment instanceParam) {
                this.apkComponentImpl = apkComponentImplParam;
            }

            @Override
            public void inject(Object instance) {
                injectAccountDisableFragment((AccountDisableFragment) instance);
            }

            /**
             * Same single-field injection as the disable panel fragment, through its own members
             * injector.
             */
            private AccountDisableFragment injectAccountDisableFragment(
                    AccountDisableFragment instance) {
                AccountDisableFragment_MembersInjector.injectMFactory(instance, apkComponentImpl.apkViewModelFactoryProvider.get());
                return instance;
            }
        }

        /**
         * First safe-verification main activity subcomponent, with a single factory field.
         */
        private static final class SafeVerificationMainActivitySubcomponentImpl implements ApkModule_SafeVerificationMainActivityInject.SafeVerificationMainActivitySubcomponent {
            private final ApkComponentImpl apkComponentImpl;

            private final SafeVerificationMainActivitySubcomponentImpl safeVerificationMainActivitySubcomponentImpl = this;

            private SafeVerificationMainActivitySubcomponentImpl(
                    ApkComponentImpl apkComponentImplParam,
                    SafeVerificationMainActivity instanceParam) {
                this.apkComponentImpl = apkComponentImplParam;
            }

            @Override
            public void inject(Object instance) {
                injectSafeVerificationMainActivity((SafeVerificationMainActivity) instance);
            }

            /**
             * Only the ViewModel factory is set. No pad flag is written for this activity.
             */
            private SafeVerificationMainActivity injectSafeVerificationMainActivity(
                    SafeVerificationMainActivity instance) {
                SafeVerificationMainActivity_MembersInjector.injectMFactory(instance, apkComponentImpl.apkViewModelFactoryProvider.get());
                return instance;
            }
        }

        /**
         * Its inject method sets no fields. Registration in the injector map still lets the
         * dispatcher find a factory for this activity.
         */
        private static final class SafeVerificationContainerActivitySubcomponentImpl implements ApkModule_SafeVerificationContainerActivityInject.SafeVerificationContainerActivitySubcomponent {
            private final ApkComponentImpl apkComponentImpl;

            private final SafeVerificationContainerActivitySubcomponentImpl safeVerificationContainerActivitySubcomponentImpl = this;

            private SafeVerificationContainerActivitySubcomponentImpl(
                    ApkComponentImpl apkComponentImplParam,
                    SafeVerificationContainerActivity instanceParam) {
                this.apkComponentImpl = apkComponentImplParam;
            }

            @Override
            public void inject(Object instance) {
            }
        }

        /**
         * Subcomponent for SafeVerificationMainActivity2, with a single factory field.
         */
        private static final class SafeVerificationMainActivity2SubcomponentImpl implements ApkModule_SafeVerificationMain2ActivityInject.SafeVerificationMainActivity2Subcomponent {
            private final ApkComponentImpl apkComponentImpl;

            private final SafeVerificationMainActivity2SubcomponentImpl safeVerificationMainActivity2SubcomponentImpl = this;

            private SafeVerificationMainActivity2SubcomponentImpl(
                    ApkComponentImpl apkComponentImplParam,
                    SafeVerificationMainActivity2 instanceParam) {
                this.apkComponentImpl = apkComponentImplParam;
            }

            @Override
            public void inject(Object instance) {
                injectSafeVerificationMainActivity2((SafeVerificationMainActivity2) instance);
            }

            /**
             * The factory field is written through SafeVerificationMainActivity2's own members
             * injector.
             */
            private SafeVerificationMainActivity2 injectSafeVerificationMainActivity2(
                    SafeVerificationMainActivity2 instance) {
                SafeVerificationMainActivity2_MembersInjector.injectMFactory(instance, apkComponentImpl.apkViewModelFactoryProvider.get());
                return instance;
            }
        }

        /**
         * Subcomponent for SafeVerificationActivity2, with a single factory field.
         */
        private static final class SafeVerificationActivity2SubcomponentImpl implements ApkModule_SafeVerificationActivity2Inject.SafeVerificationActivity2Subcomponent {
            private final ApkComponentImpl apkComponentImpl;

            private final SafeVerificationActivity2SubcomponentImpl safeVerificationActivity2SubcomponentImpl = this;

            private SafeVerificationActivity2SubcomponentImpl(ApkComponentImpl apkComponentImplParam,
                    SafeVerificationActivity2 instanceParam) {
                this.apkComponentImpl = apkComponentImplParam;
            }

            @Override
            public void inject(Object instance) {
                injectSafeVerificationActivity2((SafeVerificationActivity2) instance);
            }

            /**
             * Same shared-factory injection as the other safe-verification screens.
             */
            private SafeVerificationActivity2 injectSafeVerificationActivity2(
                    SafeVerificationActivity2 instance) {
                SafeVerificationActivity2_MembersInjector.injectMFactory(instance, apkComponentImpl.apkViewModelFactoryProvider.get());
                return instance;
            }
        }

        /**
         * The content provider's subcomponent receives repositories directly, not through the
         * ViewModel factory.
         */
        private static final class UserCenterAccountProviderSubcomponentImpl implements ApkModule_UserCenterAccountProvider.UserCenterAccountProviderSubcomponent {
            private final ApkComponentImpl apkComponentImpl;

            private final UserCenterAccountProviderSubcomponentImpl userCenterAccountProviderSubcomponentImpl = this;

            private UserCenterAccountProviderSubcomponentImpl(
                    ApkComponentImpl apkComponentImplParam,
                    UserCenterAccountProvider instanceParam) {
                this.apkComponentImpl = apkComponentImplParam;
            }

            @Override
            public void inject(Object instance) {
                injectUserCenterAccountProvider((UserCenterAccountProvider) instance);
            }

            /**
             * Each injection builds a new LogoutRepository and a new BizAuthRepository, each with
             * its own new data source. None of them are the objects used behind the ViewModels, so
             * state kept inside a repository is not shared with the screens.
             */
            private UserCenterAccountProvider injectUserCenterAccountProvider(
                    UserCenterAccountProvider instance) {
                UserCenterAccountProvider_MembersInjector.injectILogoutRepository(instance, apkComponentImpl.logoutRepository());
                UserCenterAccountProvider_MembersInjector.injectMBizAuthRepository(instance, apkComponentImpl.bizAuthRepository());
                return instance;
            }
        }

        /**
         * Auth empty activity subcomponent, with a single factory field.
         */
        private static final class AuthEmptyActivitySubcomponentImpl implements ApkModule_ContributesAuthEmptyActivity.AuthEmptyActivitySubcomponent {
            private final ApkComponentImpl apkComponentImpl;

            private final AuthEmptyActivitySubcomponentImpl authEmptyActivitySubcomponentImpl = this;

            private AuthEmptyActivitySubcomponentImpl(ApkComponentImpl apkComponentImplParam,
                    AuthEmptyActivity instanceParam) {
                this.apkComponentImpl = apkComponentImplParam;
            }

            @Override
            public void inject(Object instance) {
                injectAuthEmptyActivity((AuthEmptyActivity) instance);
            }

            /**
             * Unlike the other screens, the field is written through injectFactory instead of
             * injectMFactory. The value is still the shared DoubleCheck factory.
             */
            private AuthEmptyActivity injectAuthEmptyActivity(AuthEmptyActivity instance) {
                AuthEmptyActivity_MembersInjector.injectFactory(instance, apkComponentImpl.apkViewModelFactoryProvider.get());
                return instance;
            }
        }

        /**
         * Adapts the parent's accountTokenRepository() into a Provider. Each get() calls the
         * parent again and throws NullPointerException if the parent returns null.
         */
        private static final class AccountTokenRepositoryProvider implements Provider<IAccountTokenRepository> {
            private final HtClientComponent htClientComponent;

            AccountTokenRepositoryProvider(HtClientComponent htClientComponentParam) {
                this.htClientComponent = htClientComponentParam;
            }

            @Override
            public IAccountTokenRepository get() {
                return Preconditions.checkNotNullFromComponent(htClientComponent.accountTokenRepository());
            }
        }

        /**
         * Provider form of htClientComponent.getRetrofit(). Its null check matches the one on the
         * direct helper path.
         */
        private static final class GetRetrofitProvider implements Provider<Retrofit> {
            private final HtClientComponent htClientComponent;

            GetRetrofitProvider(HtClientComponent htClientComponentParam) {
                this.htClientComponent = htClientComponentParam;
            }

            @Override
            public Retrofit get() {
                return Preconditions.checkNotNullFromComponent(htClientComponent.getRetrofit());
            }
        }

        /**
         * Provider over the parent's storage repository, with no caching. The child component
         * reads the same source directly rather than through this adapter.
         */
        private static final class StorageRepositoryProvider implements Provider<IStorageRepository> {
            private final HtClientComponent htClientComponent;

            StorageRepositoryProvider(HtClientComponent htClientComponentParam) {
                this.htClientComponent = htClientComponentParam;
            }

            @Override
            public IStorageRepository get() {
                return Preconditions.checkNotNullFromComponent(htClientComponent.storageRepository());
            }
        }
    }

    // Child component that injects only ServiceForSettings. It keeps no state of its own beyond
    // the parent reference.
    private static final class SubApkComponentImpl implements SubApkComponent {
        private final ApkComponentImpl apkComponentImpl;

        private final SubApkComponentImpl subApkComponentImpl = this;

        private SubApkComponentImpl(ApkComponentImpl apkComponentImplParam) {
            this.apkComponentImpl = apkComponentImplParam;
        }

        @Override
        public void injectServiceForSettings(ServiceForSettings service) {
            injectServiceForSettings2(service);
        }

        private ServiceForSettings injectServiceForSettings2(ServiceForSettings instance) {
            // Reads the storage repository from the parent's htClientComponent at injection time
            // and throws NullPointerException if it is null.
            ServiceForSettings_MembersInjector.injectRepository(instance, Preconditions.checkNotNullFromComponent(apkComponentImpl.htClientComponent.storageRepository()));
            return instance;
        }
    }

    // Collects the two inputs for ApkComponentImpl. Setters return this so calls can chain, and a
    // later call to the same setter replaces the earlier value.
    public static final class Builder {
        private ApkRepositoryModule apkRepositoryModule;

        private HtClientComponent htClientComponent;

        private Builder() {
        }

        public Builder apkRepositoryModule(ApkRepositoryModule apkRepositoryModuleParam) {
            // A null module throws here. To get the default module, leave this setter uncalled.
            this.apkRepositoryModule = Preconditions.checkNotNull(apkRepositoryModuleParam);
            return this;
        }

        public Builder htClientComponent(HtClientComponent htClientComponentParam) {
            // A null HtClientComponent throws immediately, instead of failing later inside
            // build().
            this.htClientComponent = Preconditions.checkNotNull(htClientComponentParam);
            return this;
        }

        /**
         * Each call creates a new, independent ApkComponentImpl. Repeated calls on one Builder
         * reuse the same module and HtClientComponent objects.
         */
        public ApkComponent build() {
            // A missing module is replaced by a new ApkRepositoryModule and stored in the field,
            // so a second build() reuses that same default module.
            if (apkRepositoryModule == null) {
                this.apkRepositoryModule = new ApkRepositoryModule();
            }
            // Throws IllegalStateException naming HtClientComponent when it was never set, because
            // the graph cannot supply Retrofit or the repositories without it.
            Preconditions.checkBuilderRequirement(htClientComponent, HtClientComponent.class);
            return new ApkComponentImpl(apkRepositoryModule, htClientComponent);
        }
    }
}
