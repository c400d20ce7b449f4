/*
 * Builds the Dagger dependency graph for the user-info screens, starting from an HtClientComponent
 * passed to factory().create. The top-level UserInfoComponentImpl hands out two kinds of child
 * component. The core child wires data sources and repositories into six view models behind one
 * cached UserInfoViewModelFactory. It also routes each registered activity, fragment or provider
 * through a DispatchingAndroidInjector to a per-class subcomponent that sets its fields. The
 * open-provider child builds repositories by direct calls, without provider fields, for
 * UserInfoProvider and UserInfoService. Retrofit, storage, context, package name and the boolean
 * flags are all read from the HtClientComponent that the top-level component holds.
 */
package com.platform.usercenter.di.component;

import android.net.Uri;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import javax.inject.Provider;
import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import com.google.common.collect.ImmutableMap;
import com.platform.usercenter.UserInfoInject;
import com.platform.usercenter.UserInfoInject_MembersInjector;
import com.platform.usercenter.UserInfoProvider;
import com.platform.usercenter.UserInfoProvider_MembersInjector;
import com.platform.usercenter.account.storage.datasource.LocalUserProfileDataSource;
import com.platform.usercenter.account.storage.repository.IStorageRepository;
import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.core.di.component.HtClientComponent;
import com.platform.usercenter.core.di.module.HelpModule;
import com.platform.usercenter.core.di.module.HelpModule_ProvideProtocolHelperFactory;
import com.platform.usercenter.di.module.UserInfoConfigModule;
import com.platform.usercenter.di.module.UserInfoConfigModule_ProvidePackageNameMd5Factory;
import com.platform.usercenter.di.module.UserInfoConfigModule_ProvidePrimaryUserFactory;
import com.platform.usercenter.di.module.UserInfoConfigModule_ProvideSavePhotoDirFactory;
import com.platform.usercenter.di.module.UserInfoModule_DispatchActionFragmentInject;
import com.platform.usercenter.di.module.UserInfoModule_InjectModifyNameActivity;
import com.platform.usercenter.di.module.UserInfoModule_InjectModifyPwdActivity;
import com.platform.usercenter.di.module.UserInfoModule_InjectDranoroContainerActivity;
import com.platform.usercenter.di.module.UserInfoModule_ModifyFullNameFragmentInject;
import com.platform.usercenter.di.module.UserInfoModule_ModifyNickNameFragmentInject;
import com.platform.usercenter.di.module.UserInfoModule_ModifyPwdFragmentInject;
import com.platform.usercenter.di.module.UserInfoModule_ModifyPwdPreferenceFragmentInject;
import com.platform.usercenter.di.module.UserInfoModule_ModifySuccessFragmentInject;
import com.platform.usercenter.di.module.UserInfoModule_SecurityCenterFragmentInject;
import com.platform.usercenter.di.module.UserInfoModule_SelectDateFragmentInject;
import com.platform.usercenter.di.module.UserInfoModule_SelectGenderFragmentInject;
import com.platform.usercenter.di.module.UserInfoModule_SelectPictureActivityInject;
import com.platform.usercenter.di.module.UserInfoModule_SelectPictureFragmentInject;
import com.platform.usercenter.di.module.UserInfoModule_SettingUserInfoEntranceFragmentInject;
import com.platform.usercenter.di.module.UserInfoModule_UnbindFragmentInject;
import com.platform.usercenter.di.module.UserInfoModule_UserAccountCaptureActivityInject;
import com.platform.usercenter.di.module.UserInfoModule_UserGuideBodyFragmentInject;
import com.platform.usercenter.di.module.UserInfoModule_UserInfoProvider;
import com.platform.usercenter.di.module.UserInfoModule_UserSettingFragmentInject;
import com.platform.usercenter.di.module.UserInfoModule_UserSettingGuideActivityInject;
import com.platform.usercenter.di.module.UserInfoProxyModule;
import com.platform.usercenter.di.module.UserInfoProxyModule_ProvideAccountCoreProviderFactory;
import com.platform.usercenter.di.module.UserInfoProxyModule_ProvideAccountServiceFactory;
import com.platform.usercenter.di.module.UserInfoProxyModule_ProvideDiffProviderFactory;
import com.platform.usercenter.di.module.UserInfoProxyModule_ProvideDownloadRetrofitFactory;
import com.platform.usercenter.di.module.UserInfoProxyModule_ProvideFormDataRetrofitFactory;
import com.platform.usercenter.di.module.UserInfoRepositoryModule;
import com.platform.usercenter.di.module.UserInfoRepositoryModule_ProvideLocalSecurityCenterDataSourceFactory;
import com.platform.usercenter.di.module.UserInfoRepositoryModule_ProvideLocalServiceListDataSourceFactory;
import com.platform.usercenter.di.module.UserInfoRepositoryModule_ProvideLocalUserSettingDataSourceFactory;
import com.platform.usercenter.di.module.UserInfoRepositoryModule_ProvideRemoteDownloadDataSourceFactory;
import com.platform.usercenter.di.module.UserInfoRepositoryModule_ProvideRemoteFormDataSourceFactory;
import com.platform.usercenter.di.module.UserInfoRepositoryModule_ProvideRemoteLoginSecurityDataSourceFactory;
import com.platform.usercenter.di.module.UserInfoRepositoryModule_ProvideRemoteRedDotDataSourceFactory;
import com.platform.usercenter.di.module.UserInfoRepositoryModule_ProvideRemoteSecurityCenterDataSourceFactory;
import com.platform.usercenter.di.module.UserInfoRepositoryModule_ProvideRemoteSettingUserInfoDataSourceFactory;
import com.platform.usercenter.di.module.UserInfoRepositoryModule_ProvideRemoteUserSettingDataSourceFactory;
import com.platform.usercenter.dialog.ModifyFullNameFragment;
import com.platform.usercenter.dialog.ModifyFullNameFragment_MembersInjector;
import com.platform.usercenter.dialog.ModifyNickNameFragment;
import com.platform.usercenter.dialog.ModifyNickNameFragment_MembersInjector;
import com.platform.usercenter.dialog.SelectDateFragment;
import com.platform.usercenter.dialog.SelectDateFragment_MembersInjector;
import com.platform.usercenter.dialog.SelectGenderFragment;
import com.platform.usercenter.dialog.SelectGenderFragment_MembersInjector;
import com.platform.usercenter.dialog.SelectPictureActivity;
import com.platform.usercenter.dialog.SelectPictureActivity_MembersInjector;
import com.platform.usercenter.dialog.SelectPictureFragment;
import com.platform.usercenter.dialog.SelectPictureFragment_MembersInjector;
import com.platform.usercenter.dialog.UnbindFragment;
import com.platform.usercenter.dialog.UnbindFragment_MembersInjector;
import com.platform.usercenter.repository.LoginSecurityRepository;
import com.platform.usercenter.repository.LoginSecurityRepository_Factory;
import com.platform.usercenter.repository.RedDotRepository;
import com.platform.usercenter.repository.RedDotRepository_Factory;
import com.platform.usercenter.repository.SecurityCenterRepository;
import com.platform.usercenter.repository.SecurityCenterRepository_Factory;
import com.platform.usercenter.repository.SettingGuildRepository;
import com.platform.usercenter.repository.SettingGuildRepository_Factory;
import com.platform.usercenter.repository.SettingUserInfoRepository;
import com.platform.usercenter.repository.SettingUserInfoRepository_Factory;
import com.platform.usercenter.repository.local.LocalSecurityCenterDataSource;
import com.platform.usercenter.repository.local.LocalServiceListDataSource;
import com.platform.usercenter.repository.remote.RemoteDownloadDataSource;
import com.platform.usercenter.repository.remote.RemoteFormDataSource;
import com.platform.usercenter.repository.remote.RemoteLoginSecurityDataSource;
import com.platform.usercenter.repository.remote.RemoteRedDotDataSource;
import com.platform.usercenter.repository.remote.RemoteSecurityCenterDataSource;
import com.platform.usercenter.repository.remote.RemoteSettingUserInfoDataSource;
import com.platform.usercenter.repository.remote.RemoteUserSettingDataSource;
import com.platform.usercenter.service.UserInfoService;
import com.platform.usercenter.service.UserInfoService_MembersInjector;
import com.platform.usercenter.support.ui.BaseAccountActivity_MembersInjector;
import com.platform.usercenter.ui.AccountCaptureActivity;
import com.platform.usercenter.ui.AccountCaptureActivity_MembersInjector;
import com.platform.usercenter.ui.DranoroContainerActivity;
import com.platform.usercenter.ui.SecurityCenterFragment;
import com.platform.usercenter.ui.SecurityCenterFragment_MembersInjector;
import com.platform.usercenter.ui.SettingAddUserAddressFragment;
import com.platform.usercenter.ui.SettingAddUserAddressFragment_MembersInjector;
import com.platform.usercenter.ui.SettingUserInfoEntranceFragment;
import com.platform.usercenter.ui.SettingUserInfoEntranceFragment_MembersInjector;
import com.platform.usercenter.ui.UserSettingBodyFragment;
import com.platform.usercenter.ui.UserSettingBodyFragment_MembersInjector;
import com.platform.usercenter.ui.UserSettingFragment;
import com.platform.usercenter.ui.UserSettingFragment_MembersInjector;
import com.platform.usercenter.ui.UserSettingGuideActivity;
import com.platform.usercenter.ui.UserSettingGuideActivity_MembersInjector;
import com.platform.usercenter.ui.empty.DispatchActionFragment;
import com.platform.usercenter.ui.empty.DispatchActionFragment_MembersInjector;
import com.platform.usercenter.ui.modifyname.ModifyNameActivity;
import com.platform.usercenter.ui.modifypwd.ModifyPwdActivity;
import com.platform.usercenter.ui.modifypwd.ModifyPwdFragment;
import com.platform.usercenter.ui.modifypwd.ModifyPwdFragment_MembersInjector;
import com.platform.usercenter.ui.modifypwd.ModifyPwdFragment_ModifyPwdPreferenceFragment_MembersInjector;
import com.platform.usercenter.ui.modifypwd.ModifySuccessFragment;
import com.platform.usercenter.ui.modifypwd.ModifySuccessFragment_MembersInjector;
import com.platform.usercenter.viewmodel.AdapterViewModel;
import com.platform.usercenter.viewmodel.AdapterViewModel_Factory;
import com.platform.usercenter.viewmodel.RedDotViewModel;
import com.platform.usercenter.viewmodel.RedDotViewModel_Factory;
import com.platform.usercenter.api.SettingRealNameApi;
import com.platform.usercenter.tracker.inject.RetrofitInjector;
import com.platform.usercenter.viewmodel.OnlineDeviceViewModel;
import com.platform.usercenter.viewmodel.SettingGuildViewModel;
import com.platform.usercenter.viewmodel.SettingGuildViewModel_Factory;
import com.platform.usercenter.viewmodel.SettingUserInfoViewModel;
import com.platform.usercenter.viewmodel.SettingUserInfoViewModel_Factory;
import com.platform.usercenter.viewmodel.SettingRealNameViewModel;
import com.platform.usercenter.viewmodel.UserInfoViewModelFactory;
import com.platform.usercenter.viewmodel.UserInfoViewModelFactory_Factory;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;

import java.util.Map;

import retrofit2.Retrofit;

/**
 * Only nested implementation classes and the static factory() live here, and the private
 * constructor stops instantiation. Every graph therefore starts at factory().create(component),
 * and each call to create yields an independent top-level component with its own providers.
 */
public final class DaggerUserInfoComponent {
    // UserInfo的二级Component
    private static final class UserInfoCoreComponentImpl implements UserInfoCoreComponent {
        /**
         * Kept after construction for the direct-construction helpers below, such as
         * adapterViewModel() and settingGuildRepository(). Those helpers call the modules' static
         * provide methods on each call instead of going through the provider fields that
         * initialize builds from the same module instance.
         */
        private final UserInfoProxyModule userInfoProxyModule;

        /**
         * Used only by namedBoolean, namedString and namedUri. initialize receives this module as
         * well, but no provider field is built from it, so config values are computed fresh each
         * time a screen is injected.
         */
        private final UserInfoConfigModule userInfoConfigModule;

        /**
         * Same instance that initialize passes to every repository-module factory. Both routes,
         * the provider graph and the direct-construction helpers, therefore draw data sources from
         * one module object.
         */
        private final UserInfoRepositoryModule userInfoRepositoryModule;

        /**
         * Parent component, the only source of htClientComponent and of the five platform
         * providers read in initialize. The constructor sets it before calling initialize; the
         * provider wiring reads its fields and would receive nulls if that order were swapped.
         */
        private final UserInfoComponentImpl userInfoComponentImpl;

        /**
         * Self alias for the anonymous Provider classes in initialize. Inside those classes a bare
         * this refers to the Provider, so they need this field to pass the core component to each
         * subcomponent factory.
         */
        private final UserInfoCoreComponentImpl userInfoCoreComponentImpl = this;

        /**
         * One field per injectable screen, all following the same pattern. Each is null until
         * initialize assigns it. mapOfClassOfAndProviderOfAndroidInjectorFactoryOf reads these
         * fields when it runs, not when the component is built.
         */
        private Provider<UserInfoModule_UserSettingGuideActivityInject.UserSettingGuideActivitySubcomponent.Factory> userSettingGuideActivitySubcomponentFactoryProvider;

        private Provider<UserInfoModule_InjectModifyNameActivity.ModifyNameActivitySubcomponent.Factory> modifyNameActivitySubcomponentFactoryProvider;

        /**
         * Bound through the UserGuideBodyFragmentInject module, whose name differs from the
         * UserSettingBodyFragment class it serves. Keep both names in mind when searching for the
         * binding.
         */
        private Provider<UserInfoModule_UserGuideBodyFragmentInject.UserSettingBodyFragmentSubcomponent.Factory> userSettingBodyFragmentSubcomponentFactoryProvider;

        private Provider<UserInfoModule_UserSettingFragmentInject.UserSettingFragmentSubcomponent.Factory> userSettingFragmentSubcomponentFactoryProvider;

        private Provider<UserInfoModule_SettingUserInfoEntranceFragmentInject.SettingUserInfoEntranceFragmentSubcomponent.Factory> settingUserInfoEntranceFragmentSubcomponentFactoryProvider;

        private Provider<UserInfoModule_SecurityCenterFragmentInject.SecurityCenterFragmentSubcomponent.Factory> securityCenterFragmentSubcomponentFactoryProvider;

        private Provider<UserInfoModule_InjectModifyPwdActivity.ModifyPwdActivitySubcomponent.Factory> modifyPwdActivitySubcomponentFactoryProvider;

        private Provider<UserInfoModule_InjectDranoroContainerActivity.DranoroContainerActivitySubcomponent.Factory> dranoroContainerActivitySubcomponentFactoryProvider;

        private Provider<UserInfoModule_ModifyPwdFragmentInject.ModifyPwdFragmentSubcomponent.Factory> modifyPwdFragmentSubcomponentFactoryProvider;

        /**
         * Serves the nested class ModifyPwdFragment.ModifyPwdPreferenceFragment, which has its own
         * map key and members injector separate from its outer ModifyPwdFragment.
         */
        private Provider<UserInfoModule_ModifyPwdPreferenceFragmentInject.ModifyPwdPreferenceFragmentSubcomponent.Factory> modifyPwdPreferenceFragmentSubcomponentFactoryProvider;

        private Provider<UserInfoModule_ModifySuccessFragmentInject.ModifySuccessFragmentSubcomponent.Factory> modifySuccessFragmentSubcomponentFactoryProvider;

        private Provider<UserInfoModule_SelectDateFragmentInject.SelectDateFragmentSubcomponent.Factory> selectDateFragmentSubcomponentFactoryProvider;

        private Provider<UserInfoModule_SelectGenderFragmentInject.SelectGenderFragmentSubcomponent.Factory> selectGenderFragmentSubcomponentFactoryProvider;

        private Provider<UserInfoModule_ModifyNickNameFragmentInject.ModifyNickNameFragmentSubcomponent.Factory> modifyNickNameFragmentSubcomponentFactoryProvider;

        private Provider<UserInfoModule_ModifyFullNameFragmentInject.ModifyFullNameFragmentSubcomponent.Factory> modifyFullNameFragmentSubcomponentFactoryProvider;

        private Provider<UserInfoModule_SelectPictureFragmentInject.SelectPictureFragmentSubcomponent.Factory> selectPictureFragmentSubcomponentFactoryProvider;

        private Provider<UserInfoModule_UnbindFragmentInject.UnbindFragmentSubcomponent.Factory> unbindFragmentSubcomponentFactoryProvider;

        private Provider<UserInfoModule_DispatchActionFragmentInject.DispatchActionFragmentSubcomponent.Factory> dispatchActionFragmentSubcomponentFactoryProvider;

        /**
         * UserInfoProvider can be injected here through the dispatching map, or through
         * UserInfoOpenProviderComponentImpl.inject. Both routes set the same five fields.
         */
        private Provider<UserInfoModule_UserInfoProvider.UserInfoProviderSubcomponent.Factory> userInfoProviderSubcomponentFactoryProvider;

        private Provider<UserInfoModule_SelectPictureActivityInject.SelectPictureActivitySubcomponent.Factory> selectPictureActivitySubcomponentFactoryProvider;

        /**
         * Bound through the UserAccountCaptureActivityInject module and keyed in the map by
         * AccountCaptureActivity.class.
         */
        private Provider<UserInfoModule_UserAccountCaptureActivityInject.AccountCaptureActivitySubcomponent.Factory> accountCaptureActivitySubcomponentFactoryProvider;

        /**
         * View-model map entry for AdapterViewModel. It is separate from adapterViewModel(), which
         * builds another instance that bypasses the view-model factory.
         */
        private Provider<AdapterViewModel> adapterViewModelProvider;

        /**
         * Assigned inside the expression on the first data-source line of initialize. It is then
         * shared by every repository and view model that takes an account provider. It is not
         * wrapped in DoubleCheck, so each get calls the module's provide method again.
         */
        private Provider<IAccountProvider> provideAccountServiceProvider;

        /**
         * Local profile source with no network dependency. It is shared by the SettingGuild and
         * SettingUserInfo repositories.
         */
        private Provider<LocalUserProfileDataSource> provideLocalUserSettingDataSourceProvider;

        private Provider<RemoteUserSettingDataSource> provideRemoteUserSettingDataSourceProvider;

        /**
         * Retrofit derived by the proxy module from the parent's shared Retrofit. Only the
         * download data source uses it.
         */
        private Provider<Retrofit> provideDownloadRetrofitProvider;

        private Provider<RemoteDownloadDataSource> provideRemoteDownloadDataSourceProvider;

        /**
         * A second derived Retrofit, also built from the parent's shared Retrofit, used only by
         * the form-data source.
         */
        private Provider<Retrofit> provideFormDataRetrofitProvider;

        private Provider<RemoteFormDataSource> provideRemoteFormDataSourceProvider;

        /**
         * Combines account, storage, local profile and three remote sources. It feeds both
         * SettingGuildViewModel and SettingUserInfoViewModel, and each get builds a new
         * repository.
         */
        private Provider<SettingGuildRepository> settingGuildRepositoryProvider;

        private Provider<LocalSecurityCenterDataSource> provideLocalSecurityCenterDataSourceProvider;

        private Provider<RemoteSecurityCenterDataSource> provideRemoteSecurityCenterDataSourceProvider;

        /**
         * Security-center repository built from the account provider plus a local source and a
         * remote source. The local source also reads the parent's isExp flag.
         */
        private Provider<SecurityCenterRepository> securityCenterRepositoryProvider;

        private Provider<LocalServiceListDataSource> provideLocalServiceListDataSourceProvider;

        private Provider<RemoteLoginSecurityDataSource> provideRemoteLoginSecurityDataSourceProvider;

        /**
         * Login-security repository whose local service-list source depends on three parent flags:
         * isExp, needScreenPass and isEurope.
         */
        private Provider<LoginSecurityRepository> loginSecurityRepositoryProvider;

        /**
         * Comes from HelpModule. It is passed to the SettingGuild, RedDot and SettingUserInfo view
         * models.
         */
        private Provider<ProtocolHelper> provideProtocolHelperProvider;

        private Provider<SettingGuildViewModel> settingGuildViewModelProvider;

        private Provider<RemoteRedDotDataSource> provideRemoteRedDotDataSourceProvider;

        private Provider<RedDotRepository> redDotRepositoryProvider;

        /**
         * RedDot view model over a repository that pairs the account provider with the remote
         * red-dot source.
         */
        private Provider<RedDotViewModel> redDotViewModelProvider;

        private Provider<RemoteSettingUserInfoDataSource> provideRemoteSettingUserInfoDataSourceProvider;

        private Provider<SettingUserInfoRepository> settingUserInfoRepositoryProvider;

        /**
         * Depends on the SettingGuild repository as well as its own SettingUserInfo repository, so
         * it pulls in the whole SettingGuild data-source chain.
         */
        private Provider<SettingUserInfoViewModel> settingUserInfoViewModelProvider;

        /**
         * Built by a hand-written anonymous Provider in initialize rather than a factory class. It
         * creates its API from the shared Retrofit at each get.
         */
        private Provider<SettingRealNameViewModel> settingRealNameViewModelProvider;

        /**
         * Has no dependencies; each get returns a new OnlineDeviceViewModel.
         */
        private Provider<OnlineDeviceViewModel> onlineDeviceViewModelProvider;

        /**
         * Provider of the class-to-provider map that UserInfoViewModelFactory receives. It is
         * assigned only after all six view-model providers exist.
         */
        private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

        /**
         * The only field wrapped in DoubleCheck, so the first get creates the
         * UserInfoViewModelFactory and later gets return that same object. Every screen injected
         * through this core component shares one factory, while the view-model providers behind it
         * still create new instances.
         */
        private Provider<UserInfoViewModelFactory> userInfoViewModelFactoryProvider;

        /**
         * Builds a new DispatchingAndroidInjector on every call from a freshly built class-keyed
         * map and an empty string-keyed map. The injector looks up a factory by the instance's
         * class, so a class missing from the map gets no injector. It must run after initialize,
         * or the map would contain null providers.
         */
        private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
            return DispatchingAndroidInjector_Factory.<Object>newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
        }

        /**
         * Calls the AdapterViewModel factory's newInstance directly with a fresh account provider.
         * The result is a separate object from any AdapterViewModel that UserInfoViewModelFactory
         * creates through adapterViewModelProvider.
         */
        private AdapterViewModel adapterViewModel() {
            return AdapterViewModel_Factory.newInstance(UserInfoProxyModule_ProvideAccountServiceFactory.provideAccountService(this.userInfoProxyModule));
        }

        /**
         * Maps each injectable type to the provider of its subcomponent factory. There are 22
         * entries; the expected size (21) is only a sizing hint. Guava's build() throws
         * IllegalArgumentException if the same class is put twice. A new screen needs three
         * things: a provider field, its assignment in initialize, and a put here.
         */
        private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
            // The raw (Provider) casts fit each specifically typed factory provider into
            // Provider<AndroidInjector.Factory<?>>. Guava's ImmutableMap rejects null values with
            // NullPointerException, so this call needs initialize to have assigned every field
            // first. In the final, lambda-built entry, create ignores its argument and does not
            // null-check it. The inner injector casts the object to SettingAddUserAddressFragment
            // and fetches the cached view-model factory only at inject time.
            return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(21).put(UserSettingGuideActivity.class, (Provider)this.userSettingGuideActivitySubcomponentFactoryProvider).put(ModifyNameActivity.class, (Provider)this.modifyNameActivitySubcomponentFactoryProvider).put(UserSettingBodyFragment.class, (Provider)this.userSettingBodyFragmentSubcomponentFactoryProvider).put(UserSettingFragment.class, (Provider)this.userSettingFragmentSubcomponentFactoryProvider).put(SettingUserInfoEntranceFragment.class, (Provider)this.settingUserInfoEntranceFragmentSubcomponentFactoryProvider).put(SecurityCenterFragment.class, (Provider)this.securityCenterFragmentSubcomponentFactoryProvider).put(ModifyPwdActivity.class, (Provider)this.modifyPwdActivitySubcomponentFactoryProvider).put(DranoroContainerActivity.class, (Provider)this.dranoroContainerActivitySubcomponentFactoryProvider).put(ModifyPwdFragment.class, (Provider)this.modifyPwdFragmentSubcomponentFactoryProvider).put(ModifyPwdFragment.ModifyPwdPreferenceFragment.class, (Provider)this.modifyPwdPreferenceFragmentSubcomponentFactoryProvider).put(ModifySuccessFragment.class, (Provider)this.modifySuccessFragmentSubcomponentFactoryProvider).put(SelectDateFragment.class, (Provider)this.selectDateFragmentSubcomponentFactoryProvider).put(SelectGenderFragment.class, (Provider)this.selectGenderFragmentSubcomponentFactoryProvider).put(ModifyNickNameFragment.class, (Provider)this.modifyNickNameFragmentSubcomponentFactoryProvider).put(ModifyFullNameFragment.class, (Provider)this.modifyFullNameFragmentSubcomponentFactoryProvider).put(SelectPictureFragment.class, (Provider)this.selectPictureFragmentSubcomponentFactoryProvider).put(UnbindFragment.class, (Provider)this.unbindFragmentSubcomponentFactoryProvider).put(DispatchActionFragment.class, (Provider)this.dispatchActionFragmentSubcomponentFactoryProvider).put(UserInfoProvider.class, (Provider)this.userInfoProviderSubcomponentFactoryProvider).put(SelectPictureActivity.class, (Provider)this.selectPictureActivitySubcomponentFactoryProvider).put(AccountCaptureActivity.class, (Provider)this.accountCaptureActivitySubcomponentFactoryProvider)
                    // the address page (the profile page's address row without an address page set) gets the view-model factory
                    .put(SettingAddUserAddressFragment.class, (Provider) () -> (AndroidInjector.Factory) instance -> (AndroidInjector) fragment -> SettingAddUserAddressFragment_MembersInjector.injectViewModelFactory((SettingAddUserAddressFragment) fragment, (ViewModelProvider.Factory) this.userInfoViewModelFactoryProvider.get())).build();
        }

        /**
         * Order matters throughout. Every provider passed to a factory's create must already be
         * assigned, because create stores the reference it receives. For example,
         * settingGuildRepositoryProvider must be assigned before settingGuildViewModelProvider,
         * and the view-model map before userInfoViewModelFactoryProvider. Moving a line above its
         * inputs would hand a null provider to that factory.
         */
        private void initialize(final UserInfoRepositoryModule userInfoRepositoryModuleParam, final HelpModule helpModuleParam, final UserInfoProxyModule userInfoProxyModuleParam, final UserInfoConfigModule userInfoConfigModuleParam) {
            // Each anonymous provider builds a new subcomponent factory on every get, with no
            // caching. The provider reads userInfoComponentImpl and userInfoCoreComponentImpl from
            // the enclosing instance at call time, and both are final and already set.
            this.userSettingGuideActivitySubcomponentFactoryProvider = new Provider<UserInfoModule_UserSettingGuideActivityInject.UserSettingGuideActivitySubcomponent.Factory>() {
                        @Override
                        public UserInfoModule_UserSettingGuideActivityInject.UserSettingGuideActivitySubcomponent.Factory get() {
                            return new UserSettingGuideActivitySubcomponentFactory(userInfoComponentImpl, userInfoCoreComponentImpl);
                        }
                    };
            this.modifyNameActivitySubcomponentFactoryProvider = new Provider<UserInfoModule_InjectModifyNameActivity.ModifyNameActivitySubcomponent.Factory>() {
                        @Override
                        public UserInfoModule_InjectModifyNameActivity.ModifyNameActivitySubcomponent.Factory get() {
                            return new ModifyNameActivitySubcomponentFactory(userInfoComponentImpl, userInfoCoreComponentImpl);
                        }
                    };
            this.userSettingBodyFragmentSubcomponentFactoryProvider = new Provider<UserInfoModule_UserGuideBodyFragmentInject.UserSettingBodyFragmentSubcomponent.Factory>() {
                        @Override
                        public UserInfoModule_UserGuideBodyFragmentInject.UserSettingBodyFragmentSubcomponent.Factory get() {
                            return new UserSettingBodyFragmentSubcomponentFactory(userInfoComponentImpl, userInfoCoreComponentImpl);
                        }
                    };
            this.userSettingFragmentSubcomponentFactoryProvider = new Provider<UserInfoModule_UserSettingFragmentInject.UserSettingFragmentSubcomponent.Factory>() {
                        @Override
                        public UserInfoModule_UserSettingFragmentInject.UserSettingFragmentSubcomponent.Factory get() {
                            return new UserSettingFragmentSubcomponentFactory(userInfoComponentImpl, userInfoCoreComponentImpl);
                        }
                    };
            this.settingUserInfoEntranceFragmentSubcomponentFactoryProvider = new Provider<UserInfoModule_SettingUserInfoEntranceFragmentInject.SettingUserInfoEntranceFragmentSubcomponent.Factory>() {
                        @Override
                        public UserInfoModule_SettingUserInfoEntranceFragmentInject.SettingUserInfoEntranceFragmentSubcomponent.Factory get() {
                            return new SettingUserInfoEntranceFragmentSubcomponentFactory(userInfoComponentImpl, userInfoCoreComponentImpl);
                        }
                    };
            this.securityCenterFragmentSubcomponentFactoryProvider = new Provider<UserInfoModule_SecurityCenterFragmentInject.SecurityCenterFragmentSubcomponent.Factory>() {
                        @Override
                        public UserInfoModule_SecurityCenterFragmentInject.SecurityCenterFragmentSubcomponent.Factory get() {
                            return new SecurityCenterFragmentSubcomponentFactory(userInfoComponentImpl, userInfoCoreComponentImpl);
                        }
                    };
            this.modifyPwdActivitySubcomponentFactoryProvider = new Provider<UserInfoModule_InjectModifyPwdActivity.ModifyPwdActivitySubcomponent.Factory>() {
                        @Override
                        public UserInfoModule_InjectModifyPwdActivity.ModifyPwdActivitySubcomponent.Factory get() {
                            return new ModifyPwdActivitySubcomponentFactory(userInfoComponentImpl, userInfoCoreComponentImpl);
                        }
                    };
            this.dranoroContainerActivitySubcomponentFactoryProvider = new Provider<UserInfoModule_InjectDranoroContainerActivity.DranoroContainerActivitySubcomponent.Factory>() {
                        @Override
                        public UserInfoModule_InjectDranoroContainerActivity.DranoroContainerActivitySubcomponent.Factory get() {
                            return new DranoroContainerActivitySubcomponentFactory(userInfoComponentImpl, userInfoCoreComponentImpl);
                        }
                    };
            this.modifyPwdFragmentSubcomponentFactoryProvider = new Provider<UserInfoModule_ModifyPwdFragmentInject.ModifyPwdFragmentSubcomponent.Factory>() {
                        @Override
                        public UserInfoModule_ModifyPwdFragmentInject.ModifyPwdFragmentSubcomponent.Factory get() {
                            return new ModifyPwdFragmentSubcomponentFactory(userInfoComponentImpl, userInfoCoreComponentImpl);
                        }
                    };
            // The preference-fragment provider follows the same pattern as the others. Its factory
            // casts to the nested ModifyPwdFragment.ModifyPwdPreferenceFragment type rather than
            // to the outer fragment.
            this.modifyPwdPreferenceFragmentSubcomponentFactoryProvider = new Provider<UserInfoModule_ModifyPwdPreferenceFragmentInject.ModifyPwdPreferenceFragmentSubcomponent.Factory>() {
                        @Override
                        public UserInfoModule_ModifyPwdPreferenceFragmentInject.ModifyPwdPreferenceFragmentSubcomponent.Factory get() {
                            return new ModifyPwdPreferenceFragmentSubcomponentFactory(userInfoComponentImpl, userInfoCoreComponentImpl);
                        }
                    };
            this.modifySuccessFragmentSubcomponentFactoryProvider = new Provider<UserInfoModule_ModifySuccessFragmentInject.ModifySuccessFragmentSubcomponent.Factory>() {
                        @Override
                        public UserInfoModule_ModifySuccessFragmentInject.ModifySuccessFragmentSubcomponent.Factory get() {
                            return new ModifySuccessFragmentSubcomponentFactory(userInfoComponentImpl, userInfoCoreComponentImpl);
                        }
                    };
            this.selectDateFragmentSubcomponentFactoryProvider = new Provider<UserInfoModule_SelectDateFragmentInject.SelectDateFragmentSubcomponent.Factory>() {
                        @Override
                        public UserInfoModule_SelectDateFragmentInject.SelectDateFragmentSubcomponent.Factory get() {
                            return new SelectDateFragmentSubcomponentFactory(userInfoComponentImpl, userInfoCoreComponentImpl);
                        }
                    };
            this.selectGenderFragmentSubcomponentFactoryProvider = new Provider<UserInfoModule_SelectGenderFragmentInject.SelectGenderFragmentSubcomponent.Factory>() {
                        @Override
                        public UserInfoModule_SelectGenderFragmentInject.SelectGenderFragmentSubcomponent.Factory get() {
                            return new SelectGenderFragmentSubcomponentFactory(userInfoComponentImpl, userInfoCoreComponentImpl);
                        }
                    };
            this.modifyNickNameFragmentSubcomponentFactoryProvider = new Provider<UserInfoModule_ModifyNickNameFragmentInject.ModifyNickNameFragmentSubcomponent.Factory>() {
                        @Override
                        public UserInfoModule_ModifyNickNameFragmentInject.ModifyNickNameFragmentSubcomponent.Factory get() {
                            return new ModifyNickNameFragmentSubcomponentFactory(userInfoComponentImpl, userInfoCoreComponentImpl);
                        }
                    };
            this.modifyFullNameFragmentSubcomponentFactoryProvider = new Provider<UserInfoModule_ModifyFullNameFragmentInject.ModifyFullNameFragmentSubcomponent.Factory>() {
                        @Override
                        public UserInfoModule_ModifyFullNameFragmentInject.ModifyFullNameFragmentSubcomponent.Factory get() {
                            return new ModifyFullNameFragmentSubcomponentFactory(userInfoComponentImpl, userInfoCoreComponentImpl);
                        }
                    };
            this.selectPictureFragmentSubcomponentFactoryProvider = new Provider<UserInfoModule_SelectPictureFragmentInject.SelectPictureFragmentSubcomponent.Factory>() {
                        @Override
                        public UserInfoModule_SelectPictureFragmentInject.SelectPictureFragmentSubcomponent.Factory get() {
                            return new SelectPictureFragmentSubcomponentFactory(userInfoComponentImpl, userInfoCoreComponentImpl);
                        }
                    };
            this.unbindFragmentSubcomponentFactoryProvider = new Provider<UserInfoModule_UnbindFragmentInject.UnbindFragmentSubcomponent.Factory>() {
                        @Override
                        public UserInfoModule_UnbindFragmentInject.UnbindFragmentSubcomponent.Factory get() {
                            return new UnbindFragmentSubcomponentFactory(userInfoComponentImpl, userInfoCoreComponentImpl);
                        }
                    };
            this.dispatchActionFragmentSubcomponentFactoryProvider = new Provider<UserInfoModule_DispatchActionFragmentInject.DispatchActionFragmentSubcomponent.Factory>() {
                        @Override
                        public UserInfoModule_DispatchActionFragmentInject.DispatchActionFragmentSubcomponent.Factory get() {
                            return new DispatchActionFragmentSubcomponentFactory(userInfoComponentImpl, userInfoCoreComponentImpl);
                        }
                    };
            // Provider for the UserInfoProvider subcomponent. Its injector builds repositories
            // through the direct-construction helpers of this core component, not through the
            // provider fields assigned below.
            this.userInfoProviderSubcomponentFactoryProvider = new Provider<UserInfoModule_UserInfoProvider.UserInfoProviderSubcomponent.Factory>() {
                        @Override
                        public UserInfoModule_UserInfoProvider.UserInfoProviderSubcomponent.Factory get() {
                            return new UserInfoProviderSubcomponentFactory(userInfoComponentImpl, userInfoCoreComponentImpl);
                        }
                    };
            this.selectPictureActivitySubcomponentFactoryProvider = new Provider<UserInfoModule_SelectPictureActivityInject.SelectPictureActivitySubcomponent.Factory>() {
                        @Override
                        public UserInfoModule_SelectPictureActivityInject.SelectPictureActivitySubcomponent.Factory get() {
                            return new SelectPictureActivitySubcomponentFactory(userInfoComponentImpl, userInfoCoreComponentImpl);
                        }
                    };
            // Last subcomponent provider, matching the last class-keyed put in the
            // android-injector map. A new screen needs a provider assignment here and a matching
            // put there.
            this.accountCaptureActivitySubcomponentFactoryProvider = new Provider<UserInfoModule_UserAccountCaptureActivityInject.AccountCaptureActivitySubcomponent.Factory>() {
                        @Override
                        public UserInfoModule_UserAccountCaptureActivityInject.AccountCaptureActivitySubcomponent.Factory get() {
                            return new AccountCaptureActivitySubcomponentFactory(userInfoComponentImpl, userInfoCoreComponentImpl);
                        }
                    };
            // The inner assignment stores the account-service provider before
            // AdapterViewModel_Factory.create receives it. Every later line that reads
            // provideAccountServiceProvider depends on this line running first.
            this.adapterViewModelProvider = AdapterViewModel_Factory.create(this.provideAccountServiceProvider = UserInfoProxyModule_ProvideAccountServiceFactory.create(userInfoProxyModuleParam));
            this.provideLocalUserSettingDataSourceProvider = UserInfoRepositoryModule_ProvideLocalUserSettingDataSourceFactory.create(userInfoRepositoryModuleParam);
            // getRetrofitProvider belongs to the parent and calls htClientComponent.getRetrofit()
            // with a null check on each get. The remote source therefore sees whatever Retrofit
            // the client component returns at the time the source is built.
            this.provideRemoteUserSettingDataSourceProvider = UserInfoRepositoryModule_ProvideRemoteUserSettingDataSourceFactory.create(userInfoRepositoryModuleParam, this.userInfoComponentImpl.getRetrofitProvider);
            // The parenthesised assignment stores the derived download Retrofit provider and
            // passes it on in one step. The repository module never sees the shared Retrofit
            // directly here, only the proxy module's derived one.
            this.provideRemoteDownloadDataSourceProvider = UserInfoRepositoryModule_ProvideRemoteDownloadDataSourceFactory.create(userInfoRepositoryModuleParam, (this.provideDownloadRetrofitProvider = UserInfoProxyModule_ProvideDownloadRetrofitFactory.create(userInfoProxyModuleParam, this.userInfoComponentImpl.getRetrofitProvider)));
            // Same pattern as the download line, but for the form-data Retrofit. The form-data
            // source gets its own derived Retrofit, not the download one.
            this.provideRemoteFormDataSourceProvider = UserInfoRepositoryModule_ProvideRemoteFormDataSourceFactory.create(userInfoRepositoryModuleParam, (this.provideFormDataRetrofitProvider = UserInfoProxyModule_ProvideFormDataRetrofitFactory.create(userInfoProxyModuleParam, this.userInfoComponentImpl.getRetrofitProvider)));
            // Six inputs, in the argument order that SettingGuildRepository_Factory.create
            // expects. storageRepositoryProvider comes from the parent and null-checks
            // htClientComponent.storageRepository() on each get.
            this.settingGuildRepositoryProvider = SettingGuildRepository_Factory.create(this.provideAccountServiceProvider, this.userInfoComponentImpl.storageRepositoryProvider, this.provideLocalUserSettingDataSourceProvider, this.provideRemoteUserSettingDataSourceProvider, this.provideRemoteDownloadDataSourceProvider, this.provideRemoteFormDataSourceProvider);
            // The local security-center source receives the isExp provider rather than a fixed
            // value, so the flag is read whenever the source is built.
            this.provideLocalSecurityCenterDataSourceProvider = UserInfoRepositoryModule_ProvideLocalSecurityCenterDataSourceFactory.create(userInfoRepositoryModuleParam, this.userInfoComponentImpl.isExpProvider);
            this.provideRemoteSecurityCenterDataSourceProvider = UserInfoRepositoryModule_ProvideRemoteSecurityCenterDataSourceFactory.create(userInfoRepositoryModuleParam, this.userInfoComponentImpl.getRetrofitProvider);
            this.securityCenterRepositoryProvider = SecurityCenterRepository_Factory.create(this.provideAccountServiceProvider, this.provideLocalSecurityCenterDataSourceProvider, this.provideRemoteSecurityCenterDataSourceProvider);
            // Three flag providers from the parent, passed in the order isExp, needScreenPass,
            // isEurope. Swapping two of them would still compile because all three are
            // Provider<Boolean>.
            this.provideLocalServiceListDataSourceProvider = UserInfoRepositoryModule_ProvideLocalServiceListDataSourceFactory.create(userInfoRepositoryModuleParam, this.userInfoComponentImpl.isExpProvider, this.userInfoComponentImpl.needScreenPassProvider, this.userInfoComponentImpl.isEuropeProvider);
            this.provideRemoteLoginSecurityDataSourceProvider = UserInfoRepositoryModule_ProvideRemoteLoginSecurityDataSourceFactory.create(userInfoRepositoryModuleParam, this.userInfoComponentImpl.getRetrofitProvider);
            this.loginSecurityRepositoryProvider = LoginSecurityRepository_Factory.create(this.provideAccountServiceProvider, this.provideLocalServiceListDataSourceProvider, this.provideRemoteLoginSecurityDataSourceProvider);
            // HelpModule is used only here. The constructor does not store it, so the protocol
            // helper is reachable only through this provider.
            this.provideProtocolHelperProvider = HelpModule_ProvideProtocolHelperFactory.create(helpModuleParam);
            // The raw (Provider) casts on the three repository providers skip generic checking on
            // those arguments, so a wrong provider type would surface only when the view model is
            // built.
            this.settingGuildViewModelProvider = SettingGuildViewModel_Factory.create(this.provideAccountServiceProvider, (Provider) settingGuildRepositoryProvider, (Provider) securityCenterRepositoryProvider, (Provider) loginSecurityRepositoryProvider, provideProtocolHelperProvider);
            this.provideRemoteRedDotDataSourceProvider = UserInfoRepositoryModule_ProvideRemoteRedDotDataSourceFactory.create(userInfoRepositoryModuleParam, this.userInfoComponentImpl.getRetrofitProvider);
            // The RedDot repository takes the same account provider and the remote red-dot source.
            // The direct-construction redDotRepository() builds the same pair without providers.
            this.redDotRepositoryProvider = RedDotRepository_Factory.create(this.provideAccountServiceProvider, provideRemoteRedDotDataSourceProvider);
            // RedDotViewModel takes the repository provider through a raw cast plus the shared
            // protocol helper provider.
            this.redDotViewModelProvider = RedDotViewModel_Factory.create((Provider) redDotRepositoryProvider, provideProtocolHelperProvider);
            this.provideRemoteSettingUserInfoDataSourceProvider = UserInfoRepositoryModule_ProvideRemoteSettingUserInfoDataSourceFactory.create(userInfoRepositoryModuleParam, this.userInfoComponentImpl.getRetrofitProvider);
            // Shares the local profile source provider with the SettingGuild repository, and gets
            // its remote source from the SettingUserInfo-specific provider.
            this.settingUserInfoRepositoryProvider = SettingUserInfoRepository_Factory.create(this.provideAccountServiceProvider, this.userInfoComponentImpl.storageRepositoryProvider, this.provideLocalUserSettingDataSourceProvider, provideRemoteSettingUserInfoDataSourceProvider);
            // The first argument is the SettingGuild repository provider, not the SettingUserInfo
            // one. Keep this argument order when changing SettingUserInfoViewModel's constructor.
            this.settingUserInfoViewModelProvider = SettingUserInfoViewModel_Factory.create((Provider) this.settingGuildRepositoryProvider, (Provider) this.settingUserInfoRepositoryProvider, this.provideProtocolHelperProvider);
            // The real-name view model gets its API over the shared Retrofit, as the remote sources do.
            this.settingRealNameViewModelProvider = new Provider<SettingRealNameViewModel>() {
                        @Override
                        public SettingRealNameViewModel get() {
                            // Each get fetches the shared Retrofit, passes it with
                            // SettingRealNameApi.class and the two string arguments to
                            // RetrofitInjector.injectCreateRetrofit, and pairs the resulting API
                            // with a fresh account provider. A null Retrofit fails at the parent
                            // provider's null check.
                            return new SettingRealNameViewModel(RetrofitInjector.injectCreateRetrofit(userInfoComponentImpl.getRetrofitProvider.get(), SettingRealNameApi.class, "Account", "Info"), provideAccountServiceProvider.get());
                        }
                    };
            this.onlineDeviceViewModelProvider = new Provider<OnlineDeviceViewModel>() {
                        @Override
                        public OnlineDeviceViewModel get() {
                            // No arguments, so nothing about the component's state reaches this
                            // view model through injection.
                            return new OnlineDeviceViewModel();
                        }
                    };
            // Keys are the ViewModel classes UserInfoViewModelFactory can be asked for. builder(6)
            // matches the six entries. A new view model needs its own provider above and a put
            // here; a class left out of this map has no provider in what the factory receives. The
            // raw Provider casts are needed because the map's value type is Provider<ViewModel>,
            // not the concrete view-model type.
            this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(6).put(AdapterViewModel.class, (Provider)adapterViewModelProvider).put(SettingGuildViewModel.class, (Provider)settingGuildViewModelProvider).put(RedDotViewModel.class, (Provider)redDotViewModelProvider).put(SettingUserInfoViewModel.class, (Provider)settingUserInfoViewModelProvider).put(SettingRealNameViewModel.class, (Provider)settingRealNameViewModelProvider).put(OnlineDeviceViewModel.class, (Provider)onlineDeviceViewModelProvider).build();
            // DoubleCheck.provider wraps the factory provider so that UserInfoViewModelFactory is
            // created once per core component, on the first get, and the same map provider backs
            // it for the component's lifetime.
            this.userInfoViewModelFactoryProvider = DoubleCheck.provider(UserInfoViewModelFactory_Factory.create(this.mapOfClassOfAndProviderOfViewModelProvider));
        }

        /**
         * Direct-construction counterpart of redDotRepositoryProvider. It calls the constructor
         * directly and builds a new repository and remote source on every call. Only the
         * UserInfoProvider subcomponent uses it.
         */
        private RedDotRepository redDotRepository() {
            return new RedDotRepository(UserInfoProxyModule_ProvideAccountServiceFactory.provideAccountService(this.userInfoProxyModule), remoteRemoteRedDotDataSource());
        }

        /**
         * Reads Retrofit straight from htClientComponent. Preconditions.checkNotNull throws
         * NullPointerException if that returns null, before the repository module's provide method
         * runs.
         */
        private RemoteRedDotDataSource remoteRemoteRedDotDataSource() {
            return UserInfoRepositoryModule_ProvideRemoteRedDotDataSourceFactory.provideRemoteRedDotDataSource(this.userInfoRepositoryModule, Preconditions.checkNotNull(this.userInfoComponentImpl.htClientComponent.getRetrofit()));
        }

        /**
         * Computed on every call from the config module and the client component's context, with
         * no caching. It becomes mIsPrimaryUser on UserSettingBodyFragment, so each injected
         * fragment gets the value current at its own injection.
         */
        private boolean namedBoolean() {
            return UserInfoConfigModule_ProvidePrimaryUserFactory.providePrimaryUser(this.userInfoConfigModule, Preconditions.checkNotNull(this.userInfoComponentImpl.htClientComponent.context()));
        }

        /**
         * Derived by the config module from the client's package name on every call. It is
         * injected as packageName into UserSettingFragment, SettingUserInfoEntranceFragment and
         * SecurityCenterFragment, separate from the raw package name that UserSettingFragment also
         * receives.
         */
        private String namedString() {
            return UserInfoConfigModule_ProvidePackageNameMd5Factory.providePackageNameMd5(this.userInfoConfigModule, Preconditions.checkNotNull(this.userInfoComponentImpl.htClientComponent.packageName()));
        }

        /**
         * Derived by the config module from the context on each call. It becomes mUri on
         * SelectPictureFragment.
         */
        private Uri namedUri() {
            return UserInfoConfigModule_ProvideSavePhotoDirFactory.provideSavePhotoDir(this.userInfoConfigModule, Preconditions.checkNotNull(this.userInfoComponentImpl.htClientComponent.context()));
        }

        /**
         * Builds a new SettingGuildRepository on each call. The three remote sources it creates
         * each fetch and null-check Retrofit separately, so a null Retrofit fails on the first of
         * them.
         */
        private SettingGuildRepository settingGuildRepository() {
            return SettingGuildRepository_Factory.newInstance(UserInfoProxyModule_ProvideAccountServiceFactory.provideAccountService(this.userInfoProxyModule), Preconditions.checkNotNull(this.userInfoComponentImpl.htClientComponent.storageRepository()), UserInfoRepositoryModule_ProvideLocalUserSettingDataSourceFactory.provideLocalUserSettingDataSource(this.userInfoRepositoryModule), remoteRemoteUserSettingDataSource(), remoteRemoteDownloadDataSource(), remoteRemoteFormDataSource());
        }

        /**
         * The download Retrofit is derived again on each call here, unlike
         * provideDownloadRetrofitProvider, which the provider graph shares.
         */
        private Retrofit userInfoDownloadRetrofitRetrofit() {
            return UserInfoProxyModule_ProvideDownloadRetrofitFactory.provideDownloadRetrofit(this.userInfoProxyModule, Preconditions.checkNotNull(this.userInfoComponentImpl.htClientComponent.getRetrofit()));
        }

        /**
         * Wraps the freshly derived download Retrofit in a new remote download source.
         */
        private RemoteDownloadDataSource remoteRemoteDownloadDataSource() {
            return UserInfoRepositoryModule_ProvideRemoteDownloadDataSourceFactory.provideRemoteDownloadDataSource(this.userInfoRepositoryModule, userInfoDownloadRetrofitRetrofit());
        }

        /**
         * The form-data Retrofit is derived on each call from the checked shared Retrofit.
         */
        private Retrofit userInfoFormDataRetrofitRetrofit() {
            return UserInfoProxyModule_ProvideFormDataRetrofitFactory.provideFormDataRetrofit(this.userInfoProxyModule, Preconditions.checkNotNull(this.userInfoComponentImpl.htClientComponent.getRetrofit()));
        }

        /**
         * Wraps the freshly derived form-data Retrofit in a new remote form source.
         */
        private RemoteFormDataSource remoteRemoteFormDataSource() {
            return UserInfoRepositoryModule_ProvideRemoteFormDataSourceFactory.provideRemoteFormDataSource(this.userInfoRepositoryModule, userInfoFormDataRetrofitRetrofit());
        }

        /**
         * Uses the shared Retrofit without deriving a new one, as the provider-graph version does.
         */
        private RemoteUserSettingDataSource remoteRemoteUserSettingDataSource() {
            return UserInfoRepositoryModule_ProvideRemoteUserSettingDataSourceFactory.provideRemoteUserSettingDataSource(this.userInfoRepositoryModule, Preconditions.checkNotNull(this.userInfoComponentImpl.htClientComponent.getRetrofit()));
        }

        /**
         * Builds a new SettingUserInfoRepository with a fresh account provider, the checked
         * storage repository, a local profile source and a new remote source.
         */
        private SettingUserInfoRepository settingUserInfoRepository() {
            return SettingUserInfoRepository_Factory.newInstance(UserInfoProxyModule_ProvideAccountServiceFactory.provideAccountService(this.userInfoProxyModule), Preconditions.checkNotNull(this.userInfoComponentImpl.htClientComponent.storageRepository()), UserInfoRepositoryModule_ProvideLocalUserSettingDataSourceFactory.provideLocalUserSettingDataSource(this.userInfoRepositoryModule), remoteRemoteSettingUserInfoDataSource());
        }

        /**
         * Built from the checked shared Retrofit, like the provider-graph version.
         */
        private RemoteSettingUserInfoDataSource remoteRemoteSettingUserInfoDataSource() {
            return UserInfoRepositoryModule_ProvideRemoteSettingUserInfoDataSourceFactory.provideRemoteSettingUserInfoDataSource(this.userInfoRepositoryModule, Preconditions.checkNotNull(this.userInfoComponentImpl.htClientComponent.getRetrofit()));
        }

        /**
         * The core component's only entry point. The caller passes a UserInfoInject, and the
         * component stores a dispatching injector on it for later activity and fragment injection.
         */
        @Override
        public void injectComponent(UserInfoInject userInfoInject) {
            injectUserInfoInject(userInfoInject);
        }

        /**
         * Builds a new DispatchingAndroidInjector, and with it the whole class-keyed map, on each
         * call, then hands it to the UserInfoInject members injector.
         */
        private UserInfoInject injectUserInfoInject(UserInfoInject instance) {
            UserInfoInject_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
            return instance;
        }

        /**
         * Assigns the parent and the three kept modules first and calls initialize last, because
         * initialize reads userInfoComponentImpl. helpModuleParam is passed to initialize but not
         * stored.
         */
        private UserInfoCoreComponentImpl(final UserInfoComponentImpl userInfoComponentImplParam, final UserInfoRepositoryModule userInfoRepositoryModuleParam, final HelpModule helpModuleParam, final UserInfoProxyModule userInfoProxyModuleParam, final UserInfoConfigModule userInfoConfigModuleParam) {
            this.userInfoComponentImpl = userInfoComponentImplParam;
            this.userInfoProxyModule = userInfoProxyModuleParam;
            this.userInfoConfigModule = userInfoConfigModuleParam;
            this.userInfoRepositoryModule = userInfoRepositoryModuleParam;
            initialize(userInfoRepositoryModuleParam, helpModuleParam, userInfoProxyModuleParam, userInfoConfigModuleParam);
        }
    }

    /**
     * Creates the subcomponent for one UserSettingGuideActivity. create throws
     * NullPointerException through checkNotNull on null, and ClassCastException if the object is
     * not a UserSettingGuideActivity.
     */
    private static final class UserSettingGuideActivitySubcomponentFactory implements UserInfoModule_UserSettingGuideActivityInject.UserSettingGuideActivitySubcomponent.Factory {
        private final UserInfoComponentImpl userInfoComponentImpl;

        private final UserInfoCoreComponentImpl userInfoCoreComponentImpl;

        private UserSettingGuideActivitySubcomponentFactory(UserInfoComponentImpl userInfoComponentImpl, UserInfoCoreComponentImpl userInfoCoreComponentImpl) {
            this.userInfoComponentImpl = userInfoComponentImpl;
            this.userInfoCoreComponentImpl = userInfoCoreComponentImpl;
        }

        @Override
        public UserInfoModule_UserSettingGuideActivityInject.UserSettingGuideActivitySubcomponent create(Object instance) {
            Preconditions.checkNotNull(instance);
            return new UserSettingGuideActivitySubcomponentImpl(userInfoComponentImpl, userInfoCoreComponentImpl, (UserSettingGuideActivity) instance);
        }
    }

    /**
     * Keeps only the parent and core components. The instance given to the constructor is not
     * stored, and inject works on whatever object it is called with.
     */
    private static final class UserSettingGuideActivitySubcomponentImpl implements UserInfoModule_UserSettingGuideActivityInject.UserSettingGuideActivitySubcomponent {
        private final UserInfoComponentImpl userInfoComponentImpl;

        private final UserInfoCoreComponentImpl userInfoCoreComponentImpl;

        private final UserSettingGuideActivitySubcomponentImpl userSettingGuideActivitySubcomponentImpl = this;

        private UserSettingGuideActivitySubcomponentImpl(UserInfoComponentImpl userInfoComponentImpl, UserInfoCoreComponentImpl userInfoCoreComponentImpl, UserSettingGuideActivity instance) {
            this.userInfoComponentImpl = userInfoComponentImpl;
            this.userInfoCoreComponentImpl = userInfoCoreComponentImpl;
        }

        @Override
        public void inject(Object instance) {
            injectUserSettingGuideActivity((UserSettingGuideActivity) instance);
        }

        /**
         * mIsPad and the three region flags are read from htClientComponent at injection time.
         * mFactory is the core component's shared cached factory, mAdapterViewModel is a fresh
         * direct instance, and mDiffProvider comes from the proxy module's provide method on each
         * call.
         */
        private UserSettingGuideActivity injectUserSettingGuideActivity(UserSettingGuideActivity instance) {
            BaseAccountActivity_MembersInjector.injectMIsPad(instance, this.userInfoComponentImpl.htClientComponent.isPad());
            UserSettingGuideActivity_MembersInjector.injectMFactory(instance, (ViewModelProvider.Factory) this.userInfoCoreComponentImpl.userInfoViewModelFactoryProvider.get());
            UserSettingGuideActivity_MembersInjector.injectMAdapterViewModel(instance, this.userInfoCoreComponentImpl.adapterViewModel());
            UserSettingGuideActivity_MembersInjector.injectMDiffProvider(instance, UserInfoProxyModule_ProvideDiffProviderFactory.provideDiffProvider(this.userInfoCoreComponentImpl.userInfoProxyModule));
            UserSettingGuideActivity_MembersInjector.injectMHasWesternEurope(instance, this.userInfoComponentImpl.htClientComponent.isEurope());
            UserSettingGuideActivity_MembersInjector.injectMIsRed(instance, this.userInfoComponentImpl.htClientComponent.isRed());
            UserSettingGuideActivity_MembersInjector.injectMIsExp(instance, this.userInfoComponentImpl.htClientComponent.isExp());
            return instance;
        }
    }

    /**
     * Creates a ModifyNameActivity subcomponent after a null check and a cast to
     * ModifyNameActivity.
     */
    private static final class ModifyNameActivitySubcomponentFactory implements UserInfoModule_InjectModifyNameActivity.ModifyNameActivitySubcomponent.Factory {
        private final UserInfoComponentImpl userInfoComponentImpl;

        private final UserInfoCoreComponentImpl userInfoCoreComponentImpl;

        private ModifyNameActivitySubcomponentFactory(UserInfoComponentImpl userInfoComponentImpl, UserInfoCoreComponentImpl userInfoCoreComponentImpl) {
            this.userInfoComponentImpl = userInfoComponentImpl;
            this.userInfoCoreComponentImpl = userInfoCoreComponentImpl;
        }

        @Override
        public UserInfoModule_InjectModifyNameActivity.ModifyNameActivitySubcomponent create(Object instance) {
            Preconditions.checkNotNull(instance);
            return new ModifyNameActivitySubcomponentImpl(userInfoComponentImpl, userInfoCoreComponentImpl, (ModifyNameActivity) instance);
        }
    }

    /**
     * Holds the parent for isPad and the core component for the shared view-model factory.
     */
    private static final class ModifyNameActivitySubcomponentImpl implements UserInfoModule_InjectModifyNameActivity.ModifyNameActivitySubcomponent {
        private final UserInfoComponentImpl userInfoComponentImpl;

        private final UserInfoCoreComponentImpl userInfoCoreComponentImpl;

        private final ModifyNameActivitySubcomponentImpl modifyNameActivitySubcomponentImpl = this;

        private ModifyNameActivitySubcomponentImpl(UserInfoComponentImpl userInfoComponentImpl, UserInfoCoreComponentImpl userInfoCoreComponentImpl, ModifyNameActivity instance) {
            this.userInfoComponentImpl = userInfoComponentImpl;
            this.userInfoCoreComponentImpl = userInfoCoreComponentImpl;
        }

        @Override
        public void inject(Object instance) {
            injectModifyNameActivity((ModifyNameActivity) instance);
        }

        /**
         * ModifyNameActivity receives mIsPad and the view-model factory its nickname dialog uses.
         */
        private ModifyNameActivity injectModifyNameActivity(ModifyNameActivity instance) {
            BaseAccountActivity_MembersInjector.injectMIsPad(instance, this.userInfoComponentImpl.htClientComponent.isPad());
            // Writes the field directly instead of calling a members injector. This class sits in
            // another package, so mFactory must stay accessible from here, or this line stops
            // compiling.
            instance.mFactory = (ViewModelProvider.Factory) this.userInfoCoreComponentImpl.userInfoViewModelFactoryProvider.get();
            return instance;
        }
    }

    /**
     * Creates the subcomponent for UserSettingBodyFragment after a null check and cast.
     */
    private static final class UserSettingBodyFragmentSubcomponentFactory implements UserInfoModule_UserGuideBodyFragmentInject.UserSettingBodyFragmentSubcomponent.Factory {
        private final UserInfoComponentImpl userInfoComponentImpl;

        private final UserInfoCoreComponentImpl userInfoCoreComponentImpl;

        private UserSettingBodyFragmentSubcomponentFactory(UserInfoComponentImpl userInfoComponentImpl, UserInfoCoreComponentImpl userInfoCoreComponentImpl) {
            this.userInfoComponentImpl = userInfoComponentImpl;
            this.userInfoCoreComponentImpl = userInfoCoreComponentImpl;
        }

        @Override
        public UserInfoModule_UserGuideBodyFragmentInject.UserSettingBodyFragmentSubcomponent create(Object instance) {
            Preconditions.checkNotNull(instance);
            return new UserSettingBodyFragmentSubcomponentImpl(userInfoComponentImpl, userInfoCoreComponentImpl, (UserSettingBodyFragment) instance);
        }
    }

    private static final class UserSettingBodyFragmentSubcomponentImpl implements UserInfoModule_UserGuideBodyFragmentInject.UserSettingBodyFragmentSubcomponent {
        private final UserInfoComponentImpl userInfoComponentImpl;

        private final UserInfoCoreComponentImpl userInfoCoreComponentImpl;

        private final UserSettingBodyFragmentSubcomponentImpl userSettingBodyFragmentSubcomponentImpl = this;

        private UserSettingBodyFragmentSubcomponentImpl(UserInfoComponentImpl userInfoComponentImpl, UserInfoCoreComponentImpl userInfoCoreComponentImpl, UserSettingBodyFragment instance) {
            this.userInfoComponentImpl = userInfoComponentImpl;
            this.userInfoCoreComponentImpl = userInfoCoreComponentImpl;
        }

        @Override
        public void inject(Object instance) {
            injectUserSettingBodyFragment((UserSettingBodyFragment) instance);
        }

        /**
         * Sets the shared view-model factory, four client flags, the primary-user value from
         * namedBoolean and a fresh account provider. The flags and the primary-user value are
         * evaluated at this call, not when the component was built.
         */
        private UserSettingBodyFragment injectUserSettingBodyFragment(UserSettingBodyFragment instance) {
            UserSettingBodyFragment_MembersInjector.injectMFactory(instance, (ViewModelProvider.Factory) this.userInfoCoreComponentImpl.userInfoViewModelFactoryProvider.get());
            UserSettingBodyFragment_MembersInjector.injectMIsOrange(instance, this.userInfoComponentImpl.htClientComponent.isOrange());
            UserSettingBodyFragment_MembersInjector.injectMIsExp(instance, this.userInfoComponentImpl.htClientComponent.isExp());
            UserSettingBodyFragment_MembersInjector.injectMIsOverseaOp(instance, this.userInfoComponentImpl.htClientComponent.isOverseaOp());
            UserSettingBodyFragment_MembersInjector.injectMIsPrimaryUser(instance, this.userInfoCoreComponentImpl.namedBoolean());
            UserSettingBodyFragment_MembersInjector.injectMIsOpen(instance, this.userInfoComponentImpl.htClientComponent.isOpen());
            UserSettingBodyFragment_MembersInjector.injectMAccountProvider(instance, UserInfoProxyModule_ProvideAccountServiceFactory.provideAccountService(this.userInfoCoreComponentImpl.userInfoProxyModule));
            return instance;
        }
    }

    /**
     * Creates the subcomponent for UserSettingFragment after a null check and cast.
     */
    private static final class UserSettingFragmentSubcomponentFactory implements UserInfoModule_UserSettingFragmentInject.UserSettingFragmentSubcomponent.Factory {
        private final UserInfoComponentImpl userInfoComponentImpl;

        private final UserInfoCoreComponentImpl userInfoCoreComponentImpl;

        private UserSettingFragmentSubcomponentFactory(UserInfoComponentImpl userInfoComponentImpl, UserInfoCoreComponentImpl userInfoCoreComponentImpl) {
            this.userInfoComponentImpl = userInfoComponentImpl;
            this.userInfoCoreComponentImpl = userInfoCoreComponentImpl;
        }

        @Override
        public UserInfoModule_UserSettingFragmentInject.UserSettingFragmentSubcomponent create(Object instance) {
            Preconditions.checkNotNull(instance);
            return new UserSettingFragmentSubcomponentImpl(userInfoComponentImpl, userInfoCoreComponentImpl, (UserSettingFragment) instance);
        }
    }

    private static final class UserSettingFragmentSubcomponentImpl implements UserInfoModule_UserSettingFragmentInject.UserSettingFragmentSubcomponent {
        private final UserInfoComponentImpl userInfoComponentImpl;

        private final UserInfoCoreComponentImpl userInfoCoreComponentImpl;

        private final UserSettingFragmentSubcomponentImpl userSettingFragmentSubcomponentImpl = this;

        private UserSettingFragmentSubcomponentImpl(UserInfoComponentImpl userInfoComponentImpl, UserInfoCoreComponentImpl userInfoCoreComponentImpl, UserSettingFragment instance) {
            this.userInfoComponentImpl = userInfoComponentImpl;
            this.userInfoCoreComponentImpl = userInfoCoreComponentImpl;
        }

        @Override
        public void inject(Object instance) {
            injectUserSettingFragment((UserSettingFragment) instance);
        }

        /**
         * Receives two package-name values: packageName, derived through namedString, and
         * mPackageName, the raw client package name checked for null. mAccountCoreProvider comes
         * from the proxy module's account-core provide method, not the account-service one that
         * other screens get.
         */
        private UserSettingFragment injectUserSettingFragment(UserSettingFragment instance) {
            UserSettingFragment_MembersInjector.injectMFactory(instance, (ViewModelProvider.Factory) this.userInfoCoreComponentImpl.userInfoViewModelFactoryProvider.get());
            UserSettingFragment_MembersInjector.injectMIsNeedScreenPass(instance, this.userInfoComponentImpl.htClientComponent.needScreenPass());
            UserSettingFragment_MembersInjector.injectPackageName(instance, this.userInfoCoreComponentImpl.namedString());
            UserSettingFragment_MembersInjector.injectMPackageName(instance, Preconditions.checkNotNull(this.userInfoComponentImpl.htClientComponent.packageName()));
            UserSettingFragment_MembersInjector.injectMAccountCoreProvider(instance, UserInfoProxyModule_ProvideAccountCoreProviderFactory.provideAccountCoreProvider(this.userInfoCoreComponentImpl.userInfoProxyModule));
            UserSettingFragment_MembersInjector.injectMIsOrange(instance, this.userInfoComponentImpl.htClientComponent.isOrange());
            UserSettingFragment_MembersInjector.injectIsExp(instance, this.userInfoComponentImpl.htClientComponent.isExp());
            UserSettingFragment_MembersInjector.injectMIsOpen(instance, this.userInfoComponentImpl.htClientComponent.isOpen());
            return instance;
        }
    }

    /**
     * Creates the subcomponent for SettingUserInfoEntranceFragment after a null check and cast.
     */
    private static final class SettingUserInfoEntranceFragmentSubcomponentFactory implements UserInfoModule_SettingUserInfoEntranceFragmentInject.SettingUserInfoEntranceFragmentSubcomponent.Factory {
        private final UserInfoComponentImpl userInfoComponentImpl;

        private final UserInfoCoreComponentImpl userInfoCoreComponentImpl;

        private SettingUserInfoEntranceFragmentSubcomponentFactory(UserInfoComponentImpl userInfoComponentImpl, UserInfoCoreComponentImpl userInfoCoreComponentImpl) {
            this.userInfoComponentImpl = userInfoComponentImpl;
            this.userInfoCoreComponentImpl = userInfoCoreComponentImpl;
        }

        @Override
        public UserInfoModule_SettingUserInfoEntranceFragmentInject.SettingUserInfoEntranceFragmentSubcomponent create(Object instance) {
            Preconditions.checkNotNull(instance);
            return new SettingUserInfoEntranceFragmentSubcomponentImpl(userInfoComponentImpl, userInfoCoreComponentImpl, (SettingUserInfoEntranceFragment) instance);
        }
    }

    private static final class SettingUserInfoEntranceFragmentSubcomponentImpl implements UserInfoModule_SettingUserInfoEntranceFragmentInject.SettingUserInfoEntranceFragmentSubcomponent {
        private final UserInfoComponentImpl userInfoComponentImpl;

        private final UserInfoCoreComponentImpl userInfoCoreComponentImpl;

        private final SettingUserInfoEntranceFragmentSubcomponentImpl settingUserInfoEntranceFragmentSubcomponentImpl = this;

        private SettingUserInfoEntranceFragmentSubcomponentImpl(UserInfoComponentImpl userInfoComponentImpl, UserInfoCoreComponentImpl userInfoCoreComponentImpl, SettingUserInfoEntranceFragment instance) {
            this.userInfoComponentImpl = userInfoComponentImpl;
            this.userInfoCoreComponentImpl = userInfoCoreComponentImpl;
        }

        @Override
        public void inject(Object instance) {
            injectSettingUserInfoEntranceFragment((SettingUserInfoEntranceFragment) instance);
        }

        /**
         * Sets the shared view-model factory, a fresh account provider, the derived packageName
         * and five client flags: needScreenPass, isExp, isEurope, isPad and isOverseaOp.
         */
        private SettingUserInfoEntranceFragment injectSettingUserInfoEntranceFragment(SettingUserInfoEntranceFragment instance) {
            SettingUserInfoEntranceFragment_MembersInjector.injectMFactory(instance, (ViewModelProvider.Factory) this.userInfoCoreComponentImpl.userInfoViewModelFactoryProvider.get());
            SettingUserInfoEntranceFragment_MembersInjector.injectMAccountProvider(instance, UserInfoProxyModule_ProvideAccountServiceFactory.provideAccountService(this.userInfoCoreComponentImpl.userInfoProxyModule));
            SettingUserInfoEntranceFragment_MembersInjector.injectMHasNeedScreenPass(instance, this.userInfoComponentImpl.htClientComponent.needScreenPass());
            SettingUserInfoEntranceFragment_MembersInjector.injectMIsExp(instance, this.userInfoComponentImpl.htClientComponent.isExp());
            SettingUserInfoEntranceFragment_MembersInjector.injectMIsEurope(instance, this.userInfoComponentImpl.htClientComponent.isEurope());
            SettingUserInfoEntranceFragment_MembersInjector.injectPackageName(instance, this.userInfoCoreComponentImpl.namedString());
            SettingUserInfoEntranceFragment_MembersInjector.injectMIsPad(instance, this.userInfoComponentImpl.htClientComponent.isPad());
            SettingUserInfoEntranceFragment_MembersInjector.injectMIsOverseaOp(instance, this.userInfoComponentImpl.htClientComponent.isOverseaOp());
            return instance;
        }
    }

    /**
     * Creates the subcomponent for SecurityCenterFragment after a null check and cast.
     */
    private static final class SecurityCenterFragmentSubcomponentFactory implements UserInfoModule_SecurityCenterFragmentInject.SecurityCenterFragmentSubcomponent.Factory {
        private final UserInfoComponentImpl userInfoComponentImpl;

        private final UserInfoCoreComponentImpl userInfoCoreComponentImpl;

        private SecurityCenterFragmentSubcomponentFactory(UserInfoComponentImpl userInfoComponentImpl, UserInfoCoreComponentImpl userInfoCoreComponentImpl) {
            this.userInfoComponentImpl = userInfoComponentImpl;
            this.userInfoCoreComponentImpl = userInfoCoreComponentImpl;
        }

        @Override
        public UserInfoModule_SecurityCenterFragmentInject.SecurityCenterFragmentSubcomponent create(Object instance) {
            Preconditions.checkNotNull(instance);
            return new SecurityCenterFragmentSubcomponentImpl(userInfoComponentImpl, userInfoCoreComponentImpl, (SecurityCenterFragment) instance);
        }
    }

    private static final class SecurityCenterFragmentSubcomponentImpl implements UserInfoModule_SecurityCenterFragmentInject.SecurityCenterFragmentSubcomponent {
        private final UserInfoComponentImpl userInfoComponentImpl;

        private final UserInfoCoreComponentImpl userInfoCoreComponentImpl;

        private final SecurityCenterFragmentSubcomponentImpl securityCenterFragmentSubcomponentImpl = this;

        private SecurityCenterFragmentSubcomponentImpl(UserInfoComponentImpl userInfoComponentImpl, UserInfoCoreComponentImpl userInfoCoreComponentImpl, SecurityCenterFragment instance) {
            this.userInfoComponentImpl = userInfoComponentImpl;
            this.userInfoCoreComponentImpl = userInfoCoreComponentImpl;
        }

        @Override
        public void inject(Object instance) {
            injectSecurityCenterFragment((SecurityCenterFragment) instance);
        }

        /**
         * Like the entrance fragment, it receives the derived packageName and a fresh account
         * provider, but only the needScreenPass, isOpen and isExp flags.
         */
        private SecurityCenterFragment injectSecurityCenterFragment(SecurityCenterFragment instance) {
            SecurityCenterFragment_MembersInjector.injectMFactory(instance, (ViewModelProvider.Factory) this.userInfoCoreComponentImpl.userInfoViewModelFactoryProvider.get());
            SecurityCenterFragment_MembersInjector.injectMHasNeedScreenPass(instance, this.userInfoComponentImpl.htClientComponent.needScreenPass());
            SecurityCenterFragment_MembersInjector.injectPackageName(instance, this.userInfoCoreComponentImpl.namedString());
            SecurityCenterFragment_MembersInjector.injectMAccountProvider(instance, UserInfoProxyModule_ProvideAccountServiceFactory.provideAccountService(this.userInfoCoreComponentImpl.userInfoProxyModule));
            SecurityCenterFragment_MembersInjector.injectMIsOpen(instance, this.userInfoComponentImpl.htClientComponent.isOpen());
            SecurityCenterFragment_MembersInjector.injectMIsExp(instance, this.userInfoComponentImpl.htClientComponent.isExp());
            return instance;
        }
    }

    /**
     * Creates the subcomponent for ModifyPwdActivity after a null check and cast.
     */
    private static final class ModifyPwdActivitySubcomponentFactory implements UserInfoModule_InjectModifyPwdActivity.ModifyPwdActivitySubcomponent.Factory {
        private final UserInfoComponentImpl userInfoComponentImpl;

        private final UserInfoCoreComponentImpl userInfoCoreComponentImpl;

        private ModifyPwdActivitySubcomponentFactory(UserInfoComponentImpl userInfoComponentImpl, UserInfoCoreComponentImpl userInfoCoreComponentImpl) {
            this.userInfoComponentImpl = userInfoComponentImpl;
            this.userInfoCoreComponentImpl = userInfoCoreComponentImpl;
        }

        @Override
        public UserInfoModule_InjectModifyPwdActivity.ModifyPwdActivitySubcomponent create(Object instance) {
            Preconditions.checkNotNull(instance);
            return new ModifyPwdActivitySubcomponentImpl(userInfoComponentImpl, userInfoCoreComponentImpl, (ModifyPwdActivity) instance);
        }
    }

    private static final class ModifyPwdActivitySubcomponentImpl implements UserInfoModule_InjectModifyPwdActivity.ModifyPwdActivitySubcomponent {
        private final UserInfoComponentImpl userInfoComponentImpl;

        private final UserInfoCoreComponentImpl userInfoCoreComponentImpl;

        private final ModifyPwdActivitySubcomponentImpl modifyPwdActivitySubcomponentImpl = this;

        private ModifyPwdActivitySubcomponentImpl(UserInfoComponentImpl userInfoComponentImpl, UserInfoCoreComponentImpl userInfoCoreComponentImpl, ModifyPwdActivity instance) {
            this.userInfoComponentImpl = userInfoComponentImpl;
            this.userInfoCoreComponentImpl = userInfoCoreComponentImpl;
        }

        @Override
        public void inject(Object instance) {
            injectModifyPwdActivity((ModifyPwdActivity) instance);
        }

        /**
         * Only the base-activity mIsPad field is set. The view-model factory reaches this screen's
         * fragments through their own subcomponents instead.
         */
        private ModifyPwdActivity injectModifyPwdActivity(ModifyPwdActivity instance) {
            BaseAccountActivity_MembersInjector.injectMIsPad(instance, this.userInfoComponentImpl.htClientComponent.isPad());
            return instance;
        }
    }

    /**
     * Creates the subcomponent for DranoroContainerActivity after a null check and cast.
     */
    private static final class DranoroContainerActivitySubcomponentFactory implements UserInfoModule_InjectDranoroContainerActivity.DranoroContainerActivitySubcomponent.Factory {
        private final UserInfoComponentImpl userInfoComponentImpl;

        private final UserInfoCoreComponentImpl userInfoCoreComponentImpl;

        private DranoroContainerActivitySubcomponentFactory(UserInfoComponentImpl userInfoComponentImpl, UserInfoCoreComponentImpl userInfoCoreComponentImpl) {
            this.userInfoComponentImpl = userInfoComponentImpl;
            this.userInfoCoreComponentImpl = userInfoCoreComponentImpl;
        }

        @Override
        public UserInfoModule_InjectDranoroContainerActivity.DranoroContainerActivitySubcomponent create(Object instance) {
            Preconditions.checkNotNull(instance);
            return new DranoroContainerActivitySubcomponentImpl(userInfoComponentImpl, userInfoCoreComponentImpl, (DranoroContainerActivity) instance);
        }
    }

    private static final class DranoroContainerActivitySubcomponentImpl implements UserInfoModule_InjectDranoroContainerActivity.DranoroContainerActivitySubcomponent {
        private final UserInfoComponentImpl userInfoComponentImpl;

        private final UserInfoCoreComponentImpl userInfoCoreComponentImpl;

        private final DranoroContainerActivitySubcomponentImpl dranoroContainerActivitySubcomponentImpl = this;

        private DranoroContainerActivitySubcomponentImpl(UserInfoComponentImpl userInfoComponentImpl, UserInfoCoreComponentImpl userInfoCoreComponentImpl, DranoroContainerActivity instance) {
            this.userInfoComponentImpl = userInfoComponentImpl;
            this.userInfoCoreComponentImpl = userInfoCoreComponentImpl;
        }

        @Override
        public void inject(Object instance) {
            injectDranoroContainerActivity((DranoroContainerActivity) instance);
        }

        /**
         * DranoroContainerActivity receives only mIsPad from the base-activity injector.
         */
        private DranoroContainerActivity injectDranoroContainerActivity(DranoroContainerActivity instance) {
            // isPad is read from the client component at the moment of injection.
            BaseAccountActivity_MembersInjector.injectMIsPad(instance, this.userInfoComponentImpl.htClientComponent.isPad());
            return instance;
        }
    }

    /**
     * Creates the subcomponent for ModifyPwdFragment after a null check and cast.
     */
    private static final class ModifyPwdFragmentSubcomponentFactory implements UserInfoModule_ModifyPwdFragmentInject.ModifyPwdFragmentSubcomponent.Factory {
        private final UserInfoComponentImpl userInfoComponentImpl;

        private final UserInfoCoreComponentImpl userInfoCoreComponentImpl;

        private ModifyPwdFragmentSubcomponentFactory(UserInfoComponentImpl userInfoComponentImpl, UserInfoCoreComponentImpl userInfoCoreComponentImpl) {
            this.userInfoComponentImpl = userInfoComponentImpl;
            this.userInfoCoreComponentImpl = userInfoCoreComponentImpl;
        }

        @Override
        public UserInfoModule_ModifyPwdFragmentInject.ModifyPwdFragmentSubcomponent create(Object instance) {
            Preconditions.checkNotNull(instance);
            return new ModifyPwdFragmentSubcomponentImpl(userInfoComponentImpl, userInfoCoreComponentImpl, (ModifyPwdFragment) instance);
        }
    }

    private static final class ModifyPwdFragmentSubcomponentImpl implements UserInfoModule_ModifyPwdFragmentInject.ModifyPwdFragmentSubcomponent {
        private final UserInfoComponentImpl userInfoComponentImpl;

        private final UserInfoCoreComponentImpl userInfoCoreComponentImpl;

        private final ModifyPwdFragmentSubcomponentImpl modifyPwdFragmentSubcomponentImpl = this;

        private ModifyPwdFragmentSubcomponentImpl(UserInfoComponentImpl userInfoComponentImpl, UserInfoCoreComponentImpl userInfoCoreComponentImpl, ModifyPwdFragment instance) {
            this.userInfoComponentImpl = userInfoComponentImpl;
            this.userInfoCoreComponentImpl = userInfoCoreComponentImpl;
        }

        @Override
        public void inject(Object instance) {
            injectModifyPwdFragment((ModifyPwdFragment) instance);
        }

        /**
         * Sets the shared view-model factory, a fresh account provider and the isOverseaOp flag.
         */
        private ModifyPwdFragment injectModifyPwdFragment(ModifyPwdFragment instance) {
            ModifyPwdFragment_MembersInjector.injectMFactory(instance, (ViewModelProvider.Factory) this.userInfoCoreComponentImpl.userInfoViewModelFactoryProvider.get());
            ModifyPwdFragment_MembersInjector.injectMAccountProvider(instance, UserInfoProxyModule_ProvideAccountServiceFactory.provideAccountService(this.userInfoCoreComponentImpl.userInfoProxyModule));
            ModifyPwdFragment_MembersInjector.injectMIsOverseaOp(instance, this.userInfoComponentImpl.htClientComponent.isOverseaOp());
            return instance;
        }
    }

    /**
     * The cast targets the nested ModifyPwdFragment.ModifyPwdPreferenceFragment type, so an outer
     * ModifyPwdFragment passed here throws ClassCastException.
     */
    private static final class ModifyPwdPreferenceFragmentSubcomponentFactory implements UserInfoModule_ModifyPwdPreferenceFragmentInject.ModifyPwdPreferenceFragmentSubcomponent.Factory {
        private final UserInfoComponentImpl userInfoComponentImpl;

        private final UserInfoCoreComponentImpl userInfoCoreComponentImpl;

        private ModifyPwdPreferenceFragmentSubcomponentFactory(UserInfoComponentImpl userInfoComponentImpl, UserInfoCoreComponentImpl userInfoCoreComponentImpl) {
            this.userInfoComponentImpl = userInfoComponentImpl;
            this.userInfoCoreComponentImpl = userInfoCoreComponentImpl;
        }

        @Override
        public UserInfoModule_ModifyPwdPreferenceFragmentInject.ModifyPwdPreferenceFragmentSubcomponent create(Object instance) {
            Preconditions.checkNotNull(instance);
            return new ModifyPwdPreferenceFragmentSubcomponentImpl(userInfoComponentImpl, userInfoCoreComponentImpl, (ModifyPwdFragment.ModifyPwdPreferenceFragment) instance);
        }
    }

    private static final class ModifyPwdPreferenceFragmentSubcomponentImpl implements UserInfoModule_ModifyPwdPreferenceFragmentInject.ModifyPwdPreferenceFragmentSubcomponent {
        private final UserInfoComponentImpl userInfoComponentImpl;

        private final UserInfoCoreComponentImpl userInfoCoreComponentImpl;

        private final ModifyPwdPreferenceFragmentSubcomponentImpl modifyPwdPreferenceFragmentSubcomponentImpl = this;

        private ModifyPwdPreferenceFragmentSubcomponentImpl(UserInfoComponentImpl userInfoComponentImpl, UserInfoCoreComponentImpl userInfoCoreComponentImpl, ModifyPwdFragment.ModifyPwdPreferenceFragment instance) {
            this.userInfoComponentImpl = userInfoComponentImpl;
            this.userInfoCoreComponentImpl = userInfoCoreComponentImpl;
        }

        @Override
        public void inject(Object instance) {
            injectModifyPwdPreferenceFragment((ModifyPwdFragment.ModifyPwdPreferenceFragment) instance);
        }

        /**
         * Uses its own members injector for the nested class and sets the shared factory and a
         * fresh account provider, without isOverseaOp.
         */
        private ModifyPwdFragment.ModifyPwdPreferenceFragment injectModifyPwdPreferenceFragment(ModifyPwdFragment.ModifyPwdPreferenceFragment instance) {
            ModifyPwdFragment_ModifyPwdPreferenceFragment_MembersInjector.injectMFactory(instance, (ViewModelProvider.Factory) this.userInfoCoreComponentImpl.userInfoViewModelFactoryProvider.get());
            ModifyPwdFragment_ModifyPwdPreferenceFragment_MembersInjector.injectMAccountProvider(instance, UserInfoProxyModule_ProvideAccountServiceFactory.provideAccountService(this.userInfoCoreComponentImpl.userInfoProxyModule));
            return instance;
        }
    }

    /**
     * Creates the subcomponent for ModifySuccessFragment after a null check and cast.
     */
    private static final class ModifySuccessFragmentSubcomponentFactory implements UserInfoModule_ModifySuccessFragmentInject.ModifySuccessFragmentSubcomponent.Factory {
        private final UserInfoComponentImpl userInfoComponentImpl;

        private final UserInfoCoreComponentImpl userInfoCoreComponentImpl;

        private ModifySuccessFragmentSubcomponentFactory(UserInfoComponentImpl userInfoComponentImpl, UserInfoCoreComponentImpl userInfoCoreComponentImpl) {
            this.userInfoComponentImpl = userInfoComponentImpl;
            this.userInfoCoreComponentImpl = userInfoCoreComponentImpl;
        }

        @Override
        public UserInfoModule_ModifySuccessFragmentInject.ModifySuccessFragmentSubcomponent create(Object instance) {
            Preconditions.checkNotNull(instance);
            return new ModifySuccessFragmentSubcomponentImpl(userInfoComponentImpl, userInfoCoreComponentImpl, (ModifySuccessFragment) instance);
        }
    }

    private static final class ModifySuccessFragmentSubcomponentImpl implements UserInfoModule_ModifySuccessFragmentInject.ModifySuccessFragmentSubcomponent {
        private final UserInfoComponentImpl userInfoComponentImpl;

        private final UserInfoCoreComponentImpl userInfoCoreComponentImpl;

        private final ModifySuccessFragmentSubcomponentImpl modifySuccessFragmentSubcomponentImpl = this;

        private ModifySuccessFragmentSubcomponentImpl(UserInfoComponentImpl userInfoComponentImpl, UserInfoCoreComponentImpl userInfoCoreComponentImpl, ModifySuccessFragment instance) {
            this.userInfoComponentImpl = userInfoComponentImpl;
            this.userInfoCoreComponentImpl = userInfoCoreComponentImpl;
        }

        @Override
        public void inject(Object instance) {
            injectModifySuccessFragment((ModifySuccessFragment) instance);
        }

        /**
         * Only the shared view-model factory is set.
         */
        private ModifySuccessFragment injectModifySuccessFragment(ModifySuccessFragment instance) {
            ModifySuccessFragment_MembersInjector.injectMFactory(instance, (ViewModelProvider.Factory) this.userInfoCoreComponentImpl.userInfoViewModelFactoryProvider.get());
            return instance;
        }
    }

    /**
     * Creates the subcomponent for SelectDateFragment after a null check and cast.
     */
    private static final class SelectDateFragmentSubcomponentFactory implements UserInfoModule_SelectDateFragmentInject.SelectDateFragmentSubcomponent.Factory {
        private final UserInfoComponentImpl userInfoComponentImpl;

        private final UserInfoCoreComponentImpl userInfoCoreComponentImpl;

        private SelectDateFragmentSubcomponentFactory(UserInfoComponentImpl userInfoComponentImpl, UserInfoCoreComponentImpl userInfoCoreComponentImpl) {
            this.userInfoComponentImpl = userInfoComponentImpl;
            this.userInfoCoreComponentImpl = userInfoCoreComponentImpl;
        }

        @Override
        public UserInfoModule_SelectDateFragmentInject.SelectDateFragmentSubcomponent create(Object instance) {
            Preconditions.checkNotNull(instance);
            return new SelectDateFragmentSubcomponentImpl(userInfoComponentImpl, userInfoCoreComponentImpl, (SelectDateFragment) instance);
        }
    }

    private static final class SelectDateFragmentSubcomponentImpl implements UserInfoModule_SelectDateFragmentInject.SelectDateFragmentSubcomponent {
        private final UserInfoComponentImpl userInfoComponentImpl;

        private final UserInfoCoreComponentImpl userInfoCoreComponentImpl;

        private final SelectDateFragmentSubcomponentImpl selectDateFragmentSubcomponentImpl = this;

        private SelectDateFragmentSubcomponentImpl(UserInfoComponentImpl userInfoComponentImpl, UserInfoCoreComponentImpl userInfoCoreComponentImpl, SelectDateFragment instance) {
            this.userInfoComponentImpl = userInfoComponentImpl;
            this.userInfoCoreComponentImpl = userInfoCoreComponentImpl;
        }

        @Override
        public void inject(Object instance) {
            injectSelectDateFragment((SelectDateFragment) instance);
        }

        /**
         * Sets the shared view-model factory and the isPad flag read at injection time.
         */
        private SelectDateFragment injectSelectDateFragment(SelectDateFragment instance) {
            SelectDateFragment_MembersInjector.injectMFactory(instance, (ViewModelProvider.Factory) this.userInfoCoreComponentImpl.userInfoViewModelFactoryProvider.get());
            SelectDateFragment_MembersInjector.injectMIsPad(instance, this.userInfoComponentImpl.htClientComponent.isPad());
            return instance;
        }
    }

    /**
     * Creates the subcomponent for SelectGenderFragment after a null check and cast.
     */
    private static final class SelectGenderFragmentSubcomponentFactory implements UserInfoModule_SelectGenderFragmentInject.SelectGenderFragmentSubcomponent.Factory {
        private final UserInfoComponentImpl userInfoComponentImpl;

        private final UserInfoCoreComponentImpl userInfoCoreComponentImpl;

        private SelectGenderFragmentSubcomponentFactory(UserInfoComponentImpl userInfoComponentImpl, UserInfoCoreComponentImpl userInfoCoreComponentImpl) {
            this.userInfoComponentImpl = userInfoComponentImpl;
            this.userInfoCoreComponentImpl = userInfoCoreComponentImpl;
        }

        @Override
        public UserInfoModule_SelectGenderFragmentInject.SelectGenderFragmentSubcomponent create(Object instance) {
            Preconditions.checkNotNull(instance);
            return new SelectGenderFragmentSubcomponentImpl(userInfoComponentImpl, userInfoCoreComponentImpl, (SelectGenderFragment) instance);
        }
    }

    private static final class SelectGenderFragmentSubcomponentImpl implements UserInfoModule_SelectGenderFragmentInject.SelectGenderFragmentSubcomponent {
        private final UserInfoComponentImpl userInfoComponentImpl;

        private final UserInfoCoreComponentImpl userInfoCoreComponentImpl;

        private final SelectGenderFragmentSubcomponentImpl selectGenderFragmentSubcomponentImpl = this;

        private SelectGenderFragmentSubcomponentImpl(UserInfoComponentImpl userInfoComponentImpl, UserInfoCoreComponentImpl userInfoCoreComponentImpl, SelectGenderFragment instance) {
            this.userInfoComponentImpl = userInfoComponentImpl;
            this.userInfoCoreComponentImpl = userInfoCoreComponentImpl;
        }

        @Override
        public void inject(Object instance) {
            injectSelectGenderFragment((SelectGenderFragment) instance);
        }

        /**
         * Same two fields as SelectDateFragment: the shared factory and isPad.
         */
        private SelectGenderFragment injectSelectGenderFragment(SelectGenderFragment instance) {
            SelectGenderFragment_MembersInjector.injectMFactory(instance, (ViewModelProvider.Factory) this.userInfoCoreComponentImpl.userInfoViewModelFactoryProvider.get());
            SelectGenderFragment_MembersInjector.injectMIsPad(instance, this.userInfoComponentImpl.htClientComponent.isPad());
            return instance;
        }
    }

    /**
     * Creates the subcomponent for ModifyNickNameFragment after a null check and cast.
     */
    private static final class ModifyNickNameFragmentSubcomponentFactory implements UserInfoModule_ModifyNickNameFragmentInject.ModifyNickNameFragmentSubcomponent.Factory {
        private final UserInfoComponentImpl userInfoComponentImpl;

        private final UserInfoCoreComponentImpl userInfoCoreComponentImpl;

        private ModifyNickNameFragmentSubcomponentFactory(UserInfoComponentImpl userInfoComponentImpl, UserInfoCoreComponentImpl userInfoCoreComponentImpl) {
            this.userInfoComponentImpl = userInfoComponentImpl;
            this.userInfoCoreComponentImpl = userInfoCoreComponentImpl;
        }

        @Override
        public UserInfoModule_ModifyNickNameFragmentInject.ModifyNickNameFragmentSubcomponent create(Object instance) {
            Preconditions.checkNotNull(instance);
            return new ModifyNickNameFragmentSubcomponentImpl(userInfoComponentImpl, userInfoCoreComponentImpl, (ModifyNickNameFragment) instance);
        }
    }

    private static final class ModifyNickNameFragmentSubcomponentImpl implements UserInfoModule_ModifyNickNameFragmentInject.ModifyNickNameFragmentSubcomponent {
        private final UserInfoComponentImpl userInfoComponentImpl;

        private final UserInfoCoreComponentImpl userInfoCoreComponentImpl;

        private final ModifyNickNameFragmentSubcomponentImpl modifyNickNameFragmentSubcomponentImpl = this;

        private ModifyNickNameFragmentSubcomponentImpl(UserInfoComponentImpl userInfoComponentImpl, UserInfoCoreComponentImpl userInfoCoreComponentImpl, ModifyNickNameFragment instance) {
            this.userInfoComponentImpl = userInfoComponentImpl;
            this.userInfoCoreComponentImpl = userInfoCoreComponentImpl;
        }

        @Override
        public void inject(Object instance) {
            injectModifyNickNameFragment((ModifyNickNameFragment) instance);
        }

        /**
         * Sets the shared factory and the isExp and isPad flags, through injector methods named
         * without the m prefix.
         */
        private ModifyNickNameFragment injectModifyNickNameFragment(ModifyNickNameFragment instance) {
            ModifyNickNameFragment_MembersInjector.injectMFactory(instance, (ViewModelProvider.Factory) this.userInfoCoreComponentImpl.userInfoViewModelFactoryProvider.get());
            ModifyNickNameFragment_MembersInjector.injectIsExp(instance, this.userInfoComponentImpl.htClientComponent.isExp());
            ModifyNickNameFragment_MembersInjector.injectIsPad(instance, this.userInfoComponentImpl.htClientComponent.isPad());
            return instance;
        }
    }

    /**
     * Creates the subcomponent for ModifyFullNameFragment after a null check and cast.
     */
    private static final class ModifyFullNameFragmentSubcomponentFactory implements UserInfoModule_ModifyFullNameFragmentInject.ModifyFullNameFragmentSubcomponent.Factory {
        private final UserInfoComponentImpl userInfoComponentImpl;

        private final UserInfoCoreComponentImpl userInfoCoreComponentImpl;

        private ModifyFullNameFragmentSubcomponentFactory(UserInfoComponentImpl userInfoComponentImpl, UserInfoCoreComponentImpl userInfoCoreComponentImpl) {
            this.userInfoComponentImpl = userInfoComponentImpl;
            this.userInfoCoreComponentImpl = userInfoCoreComponentImpl;
        }

        @Override
        public UserInfoModule_ModifyFullNameFragmentInject.ModifyFullNameFragmentSubcomponent create(Object instance) {
            Preconditions.checkNotNull(instance);
            return new ModifyFullNameFragmentSubcomponentImpl(userInfoComponentImpl, userInfoCoreComponentImpl, (ModifyFullNameFragment) instance);
        }
    }

    private static final class ModifyFullNameFragmentSubcomponentImpl implements UserInfoModule_ModifyFullNameFragmentInject.ModifyFullNameFragmentSubcomponent {
        private final UserInfoComponentImpl userInfoComponentImpl;

        private final UserInfoCoreComponentImpl userInfoCoreComponentImpl;

        private final ModifyFullNameFragmentSubcomponentImpl modifyFullNameFragmentSubcomponentImpl = this;

        private ModifyFullNameFragmentSubcomponentImpl(UserInfoComponentImpl userInfoComponentImpl, UserInfoCoreComponentImpl userInfoCoreComponentImpl, ModifyFullNameFragment instance) {
            this.userInfoComponentImpl = userInfoComponentImpl;
            this.userInfoCoreComponentImpl = userInfoCoreComponentImpl;
        }

        @Override
        public void inject(Object instance) {
            injectModifyFullNameFragment((ModifyFullNameFragment) instance);
        }

        /**
         * Sets the shared factory and isPad; unlike the nickname fragment it gets no isExp.
         */
        private ModifyFullNameFragment injectModifyFullNameFragment(ModifyFullNameFragment instance) {
            ModifyFullNameFragment_MembersInjector.injectMFactory(instance, (ViewModelProvider.Factory) this.userInfoCoreComponentImpl.userInfoViewModelFactoryProvider.get());
            ModifyFullNameFragment_MembersInjector.injectIsPad(instance, this.userInfoComponentImpl.htClientComponent.isPad());
            return instance;
        }
    }

    /**
     * Creates the subcomponent for SelectPictureFragment after a null check and cast.
     */
    private static final class SelectPictureFragmentSubcomponentFactory implements UserInfoModule_SelectPictureFragmentInject.SelectPictureFragmentSubcomponent.Factory {
        private final UserInfoComponentImpl userInfoComponentImpl;

        private final UserInfoCoreComponentImpl userInfoCoreComponentImpl;

        private SelectPictureFragmentSubcomponentFactory(UserInfoComponentImpl userInfoComponentImpl, UserInfoCoreComponentImpl userInfoCoreComponentImpl) {
            this.userInfoComponentImpl = userInfoComponentImpl;
            this.userInfoCoreComponentImpl = userInfoCoreComponentImpl;
        }

        @Override
        public UserInfoModule_SelectPictureFragmentInject.SelectPictureFragmentSubcomponent create(Object instance) {
            Preconditions.checkNotNull(instance);
            return new SelectPictureFragmentSubcomponentImpl(userInfoComponentImpl, userInfoCoreComponentImpl, (SelectPictureFragment) instance);
        }
    }

    private static final class SelectPictureFragmentSubcomponentImpl implements UserInfoModule_SelectPictureFragmentInject.SelectPictureFragmentSubcomponent {
        private final UserInfoComponentImpl userInfoComponentImpl;

        private final UserInfoCoreComponentImpl userInfoCoreComponentImpl;

        private final SelectPictureFragmentSubcomponentImpl selectPictureFragmentSubcomponentImpl = this;

        private SelectPictureFragmentSubcomponentImpl(UserInfoComponentImpl userInfoComponentImpl, UserInfoCoreComponentImpl userInfoCoreComponentImpl, SelectPictureFragment instance) {
            this.userInfoComponentImpl = userInfoComponentImpl;
            this.userInfoCoreComponentImpl = userInfoCoreComponentImpl;
        }

        @Override
        public void inject(Object instance) {
            injectSelectPictureFragment((SelectPictureFragment) instance);
        }

        /**
         * Besides the shared factory and three client flags, mUri comes from namedUri, which
         * derives a new value from the context on each injection.
         */
        private SelectPictureFragment injectSelectPictureFragment(SelectPictureFragment instance) {
            SelectPictureFragment_MembersInjector.injectMFactory(instance, (ViewModelProvider.Factory) this.userInfoCoreComponentImpl.userInfoViewModelFactoryProvider.get());
            SelectPictureFragment_MembersInjector.injectMIsExp(instance, this.userInfoComponentImpl.htClientComponent.isExp());
            SelectPictureFragment_MembersInjector.injectMIsOpen(instance, this.userInfoComponentImpl.htClientComponent.isOpen());
            SelectPictureFragment_MembersInjector.injectMIsOverseaOp(instance, this.userInfoComponentImpl.htClientComponent.isOverseaOp());
            SelectPictureFragment_MembersInjector.injectMUri(instance, this.userInfoCoreComponentImpl.namedUri());
            return instance;
        }
    }

    /**
     * Creates the subcomponent for UnbindFragment after a null check and cast.
     */
    private static final class UnbindFragmentSubcomponentFactory implements UserInfoModule_UnbindFragmentInject.UnbindFragmentSubcomponent.Factory {
        private final UserInfoComponentImpl userInfoComponentImpl;

        private final UserInfoCoreComponentImpl userInfoCoreComponentImpl;

        private UnbindFragmentSubcomponentFactory(UserInfoComponentImpl userInfoComponentImpl, UserInfoCoreComponentImpl userInfoCoreComponentImpl) {
            this.userInfoComponentImpl = userInfoComponentImpl;
            this.userInfoCoreComponentImpl = userInfoCoreComponentImpl;
        }

        @Override
        public UserInfoModule_UnbindFragmentInject.UnbindFragmentSubcomponent create(Object instance) {
            Preconditions.checkNotNull(instance);
            return new UnbindFragmentSubcomponentImpl(userInfoComponentImpl, userInfoCoreComponentImpl, (UnbindFragment) instance);
        }
    }

    private static final class UnbindFragmentSubcomponentImpl implements UserInfoModule_UnbindFragmentInject.UnbindFragmentSubcomponent {
        private final UserInfoComponentImpl userInfoComponentImpl;

        private final UserInfoCoreComponentImpl userInfoCoreComponentImpl;

        private final UnbindFragmentSubcomponentImpl unbindFragmentSubcomponentImpl = this;

        private UnbindFragmentSubcomponentImpl(UserInfoComponentImpl userInfoComponentImpl, UserInfoCoreComponentImpl userInfoCoreComponentImpl, UnbindFragment instance) {
            this.userInfoComponentImpl = userInfoComponentImpl;
            this.userInfoCoreComponentImpl = userInfoCoreComponentImpl;
        }

        @Override
        public void inject(Object instance) {
            injectUnbindFragment((UnbindFragment) instance);
        }

        /**
         * Only the shared view-model factory is set.
         */
        private UnbindFragment injectUnbindFragment(UnbindFragment instance) {
            UnbindFragment_MembersInjector.injectMFactory(instance, (ViewModelProvider.Factory) this.userInfoCoreComponentImpl.userInfoViewModelFactoryProvider.get());
            return instance;
        }
    }

    /**
     * Creates the subcomponent for DispatchActionFragment after a null check and cast.
     */
    private static final class DispatchActionFragmentSubcomponentFactory implements UserInfoModule_DispatchActionFragmentInject.DispatchActionFragmentSubcomponent.Factory {
        private final UserInfoComponentImpl userInfoComponentImpl;

        private final UserInfoCoreComponentImpl userInfoCoreComponentImpl;

        private DispatchActionFragmentSubcomponentFactory(UserInfoComponentImpl userInfoComponentImpl, UserInfoCoreComponentImpl userInfoCoreComponentImpl) {
            this.userInfoComponentImpl = userInfoComponentImpl;
            this.userInfoCoreComponentImpl = userInfoCoreComponentImpl;
        }

        @Override
        public UserInfoModule_DispatchActionFragmentInject.DispatchActionFragmentSubcomponent create(Object instance) {
            Preconditions.checkNotNull(instance);
            return new DispatchActionFragmentSubcomponentImpl(userInfoComponentImpl, userInfoCoreComponentImpl, (DispatchActionFragment) instance);
        }
    }

    private static final class DispatchActionFragmentSubcomponentImpl implements UserInfoModule_DispatchActionFragmentInject.DispatchActionFragmentSubcomponent {
        private final UserInfoComponentImpl userInfoComponentImpl;

        private final UserInfoCoreComponentImpl userInfoCoreComponentImpl;

        private final DispatchActionFragmentSubcomponentImpl dispatchActionFragmentSubcomponentImpl = this;

        private DispatchActionFragmentSubcomponentImpl(UserInfoComponentImpl userInfoComponentImpl, UserInfoCoreComponentImpl userInfoCoreComponentImpl, DispatchActionFragment instance) {
            this.userInfoComponentImpl = userInfoComponentImpl;
            this.userInfoCoreComponentImpl = userInfoCoreComponentImpl;
        }

        @Override
        public void inject(Object instance) {
            injectDispatchActionFragment((DispatchActionFragment) instance);
        }

        /**
         * Only the shared view-model factory is set.
         */
        private DispatchActionFragment injectDispatchActionFragment(DispatchActionFragment instance) {
            DispatchActionFragment_MembersInjector.injectMFactory(instance, (ViewModelProvider.Factory) this.userInfoCoreComponentImpl.userInfoViewModelFactoryProvider.get());
            return instance;
        }
    }

    /**
     * Creates the subcomponent for UserInfoProvider after a null check and cast.
     */
    private static final class UserInfoProviderSubcomponentFactory implements UserInfoModule_UserInfoProvider.UserInfoProviderSubcomponent.Factory {
        private final UserInfoComponentImpl userInfoComponentImpl;

        private final UserInfoCoreComponentImpl userInfoCoreComponentImpl;

        private UserInfoProviderSubcomponentFactory(UserInfoComponentImpl userInfoComponentImpl, UserInfoCoreComponentImpl userInfoCoreComponentImpl) {
            this.userInfoComponentImpl = userInfoComponentImpl;
            this.userInfoCoreComponentImpl = userInfoCoreComponentImpl;
        }

        @Override
        public UserInfoModule_UserInfoProvider.UserInfoProviderSubcomponent create(Object instance) {
            Preconditions.checkNotNull(instance);
            return new UserInfoProviderSubcomponentImpl(userInfoComponentImpl, userInfoCoreComponentImpl, (UserInfoProvider) instance);
        }
    }

    private static final class UserInfoProviderSubcomponentImpl implements UserInfoModule_UserInfoProvider.UserInfoProviderSubcomponent {
        private final UserInfoComponentImpl userInfoComponentImpl;

        private final UserInfoCoreComponentImpl userInfoCoreComponentImpl;

        private final UserInfoProviderSubcomponentImpl userInfoProviderSubcomponentImpl = this;

        private UserInfoProviderSubcomponentImpl(UserInfoComponentImpl userInfoComponentImpl, UserInfoCoreComponentImpl userInfoCoreComponentImpl, UserInfoProvider instance) {
            this.userInfoComponentImpl = userInfoComponentImpl;
            this.userInfoCoreComponentImpl = userInfoCoreComponentImpl;
        }

        @Override
        public void inject(Object instance) {
            injectUserInfoProvider((UserInfoProvider) instance);
        }

        /**
         * Each injection builds a new local profile source and new SettingGuild, SettingUserInfo
         * and RedDot repositories through the core component's direct-construction helpers. The sp
         * helper is null-checked, so a null accountSpHelper() throws before the provider is fully
         * injected, leaving the earlier four fields already set.
         */
        private UserInfoProvider injectUserInfoProvider(UserInfoProvider instance) {
            UserInfoProvider_MembersInjector.injectMUserProfileDataSource(instance, UserInfoRepositoryModule_ProvideLocalUserSettingDataSourceFactory.provideLocalUserSettingDataSource(this.userInfoCoreComponentImpl.userInfoRepositoryModule));
            UserInfoProvider_MembersInjector.injectMRepository(instance, this.userInfoCoreComponentImpl.settingGuildRepository());
            UserInfoProvider_MembersInjector.injectMUserInfoRepository(instance, this.userInfoCoreComponentImpl.settingUserInfoRepository());
            UserInfoProvider_MembersInjector.injectMRedDotRepository(instance, this.userInfoCoreComponentImpl.redDotRepository());
            UserInfoProvider_MembersInjector.injectMSpHelper(instance, Preconditions.checkNotNull(this.userInfoComponentImpl.htClientComponent.accountSpHelper()));
            return instance;
        }
    }

    /**
     * Creates the subcomponent for SelectPictureActivity after a null check and cast.
     */
    private static final class SelectPictureActivitySubcomponentFactory implements UserInfoModule_SelectPictureActivityInject.SelectPictureActivitySubcomponent.Factory {
        private final UserInfoComponentImpl userInfoComponentImpl;

        private final UserInfoCoreComponentImpl userInfoCoreComponentImpl;

        private SelectPictureActivitySubcomponentFactory(UserInfoComponentImpl userInfoComponentImpl, UserInfoCoreComponentImpl userInfoCoreComponentImpl) {
            this.userInfoComponentImpl = userInfoComponentImpl;
            this.userInfoCoreComponentImpl = userInfoCoreComponentImpl;
        }

        @Override
        public UserInfoModule_SelectPictureActivityInject.SelectPictureActivitySubcomponent create(Object instance) {
            Preconditions.checkNotNull(instance);
            return new SelectPictureActivitySubcomponentImpl(userInfoComponentImpl, userInfoCoreComponentImpl, (SelectPictureActivity) instance);
        }
    }

    private static final class SelectPictureActivitySubcomponentImpl implements UserInfoModule_SelectPictureActivityInject.SelectPictureActivitySubcomponent {
        private final UserInfoComponentImpl userInfoComponentImpl;

        private final UserInfoCoreComponentImpl userInfoCoreComponentImpl;

        private final SelectPictureActivitySubcomponentImpl selectPictureActivitySubcomponentImpl = this;

        private SelectPictureActivitySubcomponentImpl(UserInfoComponentImpl userInfoComponentImpl, UserInfoCoreComponentImpl userInfoCoreComponentImpl, SelectPictureActivity instance) {
            this.userInfoComponentImpl = userInfoComponentImpl;
            this.userInfoCoreComponentImpl = userInfoCoreComponentImpl;
        }

        @Override
        public void inject(Object instance) {
            injectSelectPictureActivity((SelectPictureActivity) instance);
        }

        /**
         * Sets the base-activity mIsPad first, then the shared view-model factory.
         */
        private SelectPictureActivity injectSelectPictureActivity(SelectPictureActivity instance) {
            BaseAccountActivity_MembersInjector.injectMIsPad(instance, this.userInfoComponentImpl.htClientComponent.isPad());
            SelectPictureActivity_MembersInjector.injectMFactory(instance, (ViewModelProvider.Factory) this.userInfoCoreComponentImpl.userInfoViewModelFactoryProvider.get());
            return instance;
        }
    }

    /**
     * Creates the subcomponent for AccountCaptureActivity after a null check and cast.
     */
    private static final class AccountCaptureActivitySubcomponentFactory implements UserInfoModule_UserAccountCaptureActivityInject.AccountCaptureActivitySubcomponent.Factory {
        private final UserInfoComponentImpl userInfoComponentImpl;

        private final UserInfoCoreComponentImpl userInfoCoreComponentImpl;

        private AccountCaptureActivitySubcomponentFactory(UserInfoComponentImpl userInfoComponentImpl, UserInfoCoreComponentImpl userInfoCoreComponentImpl) {
            this.userInfoComponentImpl = userInfoComponentImpl;
            this.userInfoCoreComponentImpl = userInfoCoreComponentImpl;
        }

        @Override
        public UserInfoModule_UserAccountCaptureActivityInject.AccountCaptureActivitySubcomponent create(Object instance) {
            Preconditions.checkNotNull(instance);
            return new AccountCaptureActivitySubcomponentImpl(userInfoComponentImpl, userInfoCoreComponentImpl, (AccountCaptureActivity) instance);
        }
    }

    private static final class AccountCaptureActivitySubcomponentImpl implements UserInfoModule_UserAccountCaptureActivityInject.AccountCaptureActivitySubcomponent {
        private final UserInfoComponentImpl userInfoComponentImpl;

        private final UserInfoCoreComponentImpl userInfoCoreComponentImpl;

        private final AccountCaptureActivitySubcomponentImpl accountCaptureActivitySubcomponentImpl = this;

        private AccountCaptureActivitySubcomponentImpl(UserInfoComponentImpl userInfoComponentImpl, UserInfoCoreComponentImpl userInfoCoreComponentImpl, AccountCaptureActivity instance) {
            this.userInfoComponentImpl = userInfoComponentImpl;
            this.userInfoCoreComponentImpl = userInfoCoreComponentImpl;
        }

        @Override
        public void inject(Object instance) {
            injectAccountCaptureActivity((AccountCaptureActivity) instance);
        }

        /**
         * Same two fields as SelectPictureActivity: mIsPad from the base injector and the shared
         * view-model factory.
         */
        private AccountCaptureActivity injectAccountCaptureActivity(AccountCaptureActivity instance) {
            BaseAccountActivity_MembersInjector.injectMIsPad(instance, this.userInfoComponentImpl.htClientComponent.isPad());
            AccountCaptureActivity_MembersInjector.injectMFactory(instance, (ViewModelProvider.Factory) this.userInfoCoreComponentImpl.userInfoViewModelFactoryProvider.get());
            return instance;
        }
    }

    // UserInfo的openProviderComponent
    private static final class UserInfoOpenProviderComponentImpl implements UserInfoOpenProviderComponent {
        /**
         * Used for every account-service call in this component. Each call to the static provide
         * method runs again, because no provider field caches the result.
         */
        private final UserInfoProxyModule userInfoProxyModule;

        /**
         * Supplies every data source this component builds. The factory creates a new instance for
         * each open-provider component.
         */
        private final UserInfoRepositoryModule userInfoRepositoryModule;

        /**
         * Parent component, used here only for htClientComponent, which provides Retrofit, storage
         * and the sp helper.
         */
        private final UserInfoComponentImpl userInfoComponentImpl;

        private final UserInfoOpenProviderComponentImpl userInfoOpenProviderComponentImpl = this;

        /**
         * Duplicates the core component's helper of the same name. Every call derives a new
         * download Retrofit and wraps it in a new source.
         */
        private RemoteDownloadDataSource remoteRemoteDownloadDataSource() {
            return UserInfoRepositoryModule_ProvideRemoteDownloadDataSourceFactory.provideRemoteDownloadDataSource(this.userInfoRepositoryModule, userInfoDownloadRetrofitRetrofit());
        }

        /**
         * Duplicates the core helper: builds a new form-data source over a freshly derived
         * form-data Retrofit.
         */
        private RemoteFormDataSource remoteRemoteFormDataSource() {
            return UserInfoRepositoryModule_ProvideRemoteFormDataSourceFactory.provideRemoteFormDataSource(this.userInfoRepositoryModule, userInfoFormDataRetrofitRetrofit());
        }

        /**
         * The explicit <Retrofit> type argument on checkNotNull does not change behaviour; a null
         * Retrofit still throws NullPointerException.
         */
        private RemoteUserSettingDataSource remoteRemoteUserSettingDataSource() {
            return UserInfoRepositoryModule_ProvideRemoteUserSettingDataSourceFactory.provideRemoteUserSettingDataSource(this.userInfoRepositoryModule, Preconditions.<Retrofit>checkNotNull(this.userInfoComponentImpl.htClientComponent.getRetrofit()));
        }

        /**
         * Same construction as the core component's settingGuildRepository: a new repository with
         * three new remote sources per call. UserInfoProvider injection and UserInfoService
         * injection each get their own.
         */
        private SettingGuildRepository settingGuildRepository() {
            return SettingGuildRepository_Factory.newInstance(UserInfoProxyModule_ProvideAccountServiceFactory.provideAccountService(this.userInfoProxyModule), Preconditions.<IStorageRepository>checkNotNull(this.userInfoComponentImpl.htClientComponent.storageRepository()), UserInfoRepositoryModule_ProvideLocalUserSettingDataSourceFactory.provideLocalUserSettingDataSource(this.userInfoRepositoryModule), remoteRemoteUserSettingDataSource(), remoteRemoteDownloadDataSource(), remoteRemoteFormDataSource());
        }

        /**
         * Built from the checked shared Retrofit on each call.
         */
        private RemoteSettingUserInfoDataSource remoteRemoteSettingUserInfoDataSource() {
            return UserInfoRepositoryModule_ProvideRemoteSettingUserInfoDataSourceFactory.provideRemoteSettingUserInfoDataSource(this.userInfoRepositoryModule, Preconditions.<Retrofit>checkNotNull(this.userInfoComponentImpl.htClientComponent.getRetrofit()));
        }

        /**
         * Builds a new SettingUserInfoRepository per call from a fresh account provider, the
         * checked storage repository, a local profile source and a new remote source.
         */
        private SettingUserInfoRepository settingUserInfoRepository() {
            return SettingUserInfoRepository_Factory.newInstance(UserInfoProxyModule_ProvideAccountServiceFactory.provideAccountService(this.userInfoProxyModule), Preconditions.<IStorageRepository>checkNotNull(this.userInfoComponentImpl.htClientComponent.storageRepository()), UserInfoRepositoryModule_ProvideLocalUserSettingDataSourceFactory.provideLocalUserSettingDataSource(this.userInfoRepositoryModule), remoteRemoteSettingUserInfoDataSource());
        }

        /**
         * Constructs the repository directly, as the core component's helper does, with a new
         * remote red-dot source.
         */
        private RedDotRepository redDotRepository() {
            return new RedDotRepository(UserInfoProxyModule_ProvideAccountServiceFactory.provideAccountService(this.userInfoProxyModule), remoteRemoteRedDotDataSource());
        }

        /**
         * Reads and null-checks Retrofit on each call.
         */
        private RemoteRedDotDataSource remoteRemoteRedDotDataSource() {
            return UserInfoRepositoryModule_ProvideRemoteRedDotDataSourceFactory.provideRemoteRedDotDataSource(this.userInfoRepositoryModule, Preconditions.<Retrofit>checkNotNull(this.userInfoComponentImpl.htClientComponent.getRetrofit()));
        }

        /**
         * Derives the download Retrofit from the checked shared one on each call.
         */
        private Retrofit userInfoDownloadRetrofitRetrofit() {
            return UserInfoProxyModule_ProvideDownloadRetrofitFactory.provideDownloadRetrofit(this.userInfoProxyModule, Preconditions.<Retrofit>checkNotNull(this.userInfoComponentImpl.htClientComponent.getRetrofit()));
        }

        /**
         * Derives the form-data Retrofit from the checked shared one on each call.
         */
        private Retrofit userInfoFormDataRetrofitRetrofit() {
            return UserInfoProxyModule_ProvideFormDataRetrofitFactory.provideFormDataRetrofit(this.userInfoProxyModule, Preconditions.<Retrofit>checkNotNull(this.userInfoComponentImpl.htClientComponent.getRetrofit()));
        }

        /**
         * Sets the same five UserInfoProvider fields, in the same order, as the core component's
         * UserInfoProvider subcomponent. A change to what UserInfoProvider needs has to be made in
         * both places.
         */
        private UserInfoProvider injectUserInfoProvider(UserInfoProvider instance) {
            UserInfoProvider_MembersInjector.injectMUserProfileDataSource(instance, UserInfoRepositoryModule_ProvideLocalUserSettingDataSourceFactory.provideLocalUserSettingDataSource(this.userInfoRepositoryModule));
            UserInfoProvider_MembersInjector.injectMRepository(instance, settingGuildRepository());
            UserInfoProvider_MembersInjector.injectMUserInfoRepository(instance, settingUserInfoRepository());
            UserInfoProvider_MembersInjector.injectMRedDotRepository(instance, redDotRepository());
            UserInfoProvider_MembersInjector.injectMSpHelper(instance, Preconditions.checkNotNull(this.userInfoComponentImpl.htClientComponent.accountSpHelper()));
            return instance;
        }

        /**
         * UserInfoService receives only a SettingGuildRepository, built fresh for this injection.
         */
        private UserInfoService injectUserInfoService(UserInfoService instance) {
            UserInfoService_MembersInjector.injectMRepository(instance, settingGuildRepository());
            return instance;
        }

        /**
         * Only stores its inputs and runs no initialize step. Nothing is built until inject or
         * injectService is called, and nothing built then is kept.
         */
        private UserInfoOpenProviderComponentImpl(final UserInfoComponentImpl userInfoComponentImplParam, final UserInfoRepositoryModule userInfoRepositoryModuleParam, final UserInfoProxyModule userInfoProxyModuleParam) {
            this.userInfoComponentImpl = userInfoComponentImplParam;
            this.userInfoRepositoryModule = userInfoRepositoryModuleParam;
            this.userInfoProxyModule = userInfoProxyModuleParam;
        }

        /**
         * Public entry for UserInfoProvider; delegates to the private injector, which fills the
         * instance in place.
         */
        @Override
        public void inject(UserInfoProvider instance) {
            injectUserInfoProvider(instance);
        }

        /**
         * Public entry for UserInfoService; delegates to the private injector.
         */
        @Override
        public void injectService(UserInfoService instance) {
            injectUserInfoService(instance);
        }
    }

    // UserInfo的一级Component
    private static final class UserInfoComponentImpl implements UserInfoComponent {
        /**
         * The client component that all platform values come from. The factory checks it for null
         * before this component is constructed.
         */
        private final HtClientComponent htClientComponent;

        /**
         * Self alias handed to the child-component factories so they can reach this parent's
         * fields.
         */
        private final UserInfoComponentImpl userInfoComponentImpl = this;

        /**
         * The five provider fields below wrap htClientComponent calls. None of them caches its
         * result, so each get asks the client component again.
         */
        private Provider<IStorageRepository> storageRepositoryProvider;

        /**
         * Passed to every remote data source and to the derived Retrofit providers in the core
         * component's initialize. It also backs the real-name view model's API creation.
         */
        private Provider<Retrofit> getRetrofitProvider;

        /**
         * Read by the local security-center and service-list sources in the core component's
         * wiring.
         */
        private Provider<Boolean> isExpProvider;

        private Provider<Boolean> needScreenPassProvider;

        /**
         * Only the local service-list source takes this flag in the provider graph. Screens read
         * isEurope from htClientComponent directly.
         */
        private Provider<Boolean> isEuropeProvider;

        /**
         * Stores the client component before initialize, which passes it to each provider it
         * builds.
         */
        private UserInfoComponentImpl(HtClientComponent htClientComponentParam) {
            this.htClientComponent = htClientComponentParam;
            initialize(htClientComponentParam);
        }

        /**
         * Must finish before any core component is created, because
         * UserInfoCoreComponentImpl.initialize reads these five fields when it builds its own
         * providers.
         */
        private void initialize(final HtClientComponent htClientComponentParam) {
            this.storageRepositoryProvider = new StorageRepositoryProvider(htClientComponentParam);
            this.getRetrofitProvider = new GetRetrofitProvider(htClientComponentParam);
            this.isExpProvider = new IsExpProvider(htClientComponentParam);
            this.needScreenPassProvider = new NeedScreenPassProvider(htClientComponentParam);
            this.isEuropeProvider = new IsEuropeProvider(htClientComponentParam);
        }

        /**
         * Returns the client's Retrofit, throwing NullPointerException if it is null, without
         * caching.
         */
        @Override
        public Retrofit getRetrofit() {
            return Preconditions.checkNotNull(htClientComponent.getRetrofit());
        }

        /**
         * Returns a new factory on each call. Each core component that factory creates has its own
         * cached UserInfoViewModelFactory.
         */
        @Override
        public UserInfoCoreComponent.Factory provideUserInfoCoreComponentFactory() {
            return new UserInfoCoreComponentFactory(userInfoComponentImpl);
        }

        /**
         * Returns a new open-provider factory on each call; it holds nothing but this parent.
         */
        @Override
        public UserInfoOpenProviderComponent.Factory provideUserInfoOpenProviderComponentFactory() {
            return new UserInfoOpenProviderComponentFactory(userInfoComponentImpl);
        }

        /**
         * Factory for the core child component. It holds only the parent; all module state is
         * created in create.
         */
        private static final class UserInfoCoreComponentFactory implements UserInfoCoreComponent.Factory {
            private final UserInfoComponentImpl userInfoComponentImpl;

            private UserInfoCoreComponentFactory(UserInfoComponentImpl userInfoComponentImpl) {
                this.userInfoComponentImpl = userInfoComponentImpl;
            }

            @Override
            public UserInfoCoreComponent create() {
                // New module instances for each create, so two core components never share
                // modules, providers or the cached view-model factory.
                return new UserInfoCoreComponentImpl(userInfoComponentImpl, new UserInfoRepositoryModule(), new HelpModule(), new UserInfoProxyModule(), new UserInfoConfigModule());
            }
        }

        /**
         * Factory for the open-provider child component; like the core factory, it holds only the
         * parent.
         */
        private static final class UserInfoOpenProviderComponentFactory implements UserInfoOpenProviderComponent.Factory {
            private final UserInfoComponentImpl userInfoComponentImpl;

            private UserInfoOpenProviderComponentFactory(UserInfoComponentImpl userInfoComponentImpl) {
                this.userInfoComponentImpl = userInfoComponentImpl;
            }

            @Override
            public UserInfoOpenProviderComponent create() {
                // Only the repository and proxy modules are created. HelpModule and
                // UserInfoConfigModule are not needed, because this component injects no view
                // models or config values.
                return new UserInfoOpenProviderComponentImpl(userInfoComponentImpl, new UserInfoRepositoryModule(), new UserInfoProxyModule());
            }
        }

        /**
         * Each get calls htClientComponent.isExp() again, so the Boolean reflects the client's
         * current value when a data source is built.
         */
        private static final class IsExpProvider implements Provider<Boolean> {
            private final HtClientComponent htClientComponent;

            IsExpProvider(HtClientComponent htClientComponent) {
                this.htClientComponent = htClientComponent;
            }

            @Override
            public Boolean get() {
                return htClientComponent.isExp();
            }
        }

        /**
         * Each get calls htClientComponent.isEurope() again; no value is cached.
         */
        private static final class IsEuropeProvider implements Provider<Boolean> {
            private final HtClientComponent htClientComponent;

            IsEuropeProvider(HtClientComponent htClientComponent) {
                this.htClientComponent = htClientComponent;
            }

            @Override
            public Boolean get() {
                return htClientComponent.isEurope();
            }
        }

        /**
         * Each get calls htClientComponent.needScreenPass() again; no value is cached.
         */
        private static final class NeedScreenPassProvider implements Provider<Boolean> {
            private final HtClientComponent htClientComponent;

            NeedScreenPassProvider(HtClientComponent htClientComponent) {
                this.htClientComponent = htClientComponent;
            }

            @Override
            public Boolean get() {
                return htClientComponent.needScreenPass();
            }
        }

        private static final class GetRetrofitProvider implements Provider<Retrofit> {
            private final HtClientComponent htClientComponent;

            GetRetrofitProvider(HtClientComponent htClientComponent) {
                this.htClientComponent = htClientComponent;
            }

            @Override
            public Retrofit get() {
                // Throws NullPointerException if the client has no Retrofit; the core graph's
                // remote sources and derived Retrofits depend on this check.
                return Preconditions.checkNotNull(htClientComponent.getRetrofit());
            }
        }

        private static final class StorageRepositoryProvider implements Provider<IStorageRepository> {
            private final HtClientComponent htClientComponent;

            StorageRepositoryProvider(HtClientComponent htClientComponent) {
                this.htClientComponent = htClientComponent;
            }

            @Override
            public IStorageRepository get() {
                // Null-checks the storage repository on each get; both the SettingGuild and
                // SettingUserInfo repositories receive it through this provider.
                return Preconditions.checkNotNull(htClientComponent.storageRepository());
            }
        }
    }

    /**
     * Private and empty: instances are never needed, since all entry goes through the static
     * factory().
     */
    private DaggerUserInfoComponent() {
    }

    /**
     * Returns a new stateless Factory on each call; every component it creates is independent.
     */
    public static UserInfoComponent.Factory factory() {
        return new Factory();
    }

    private static final class Factory implements UserInfoComponent.Factory {
        @Override
        public UserInfoComponent create(HtClientComponent component) {
            // A null client component throws NullPointerException here, before any provider or
            // child component is built.
            Preconditions.checkNotNull(component);
            return new UserInfoComponentImpl(component);
        }
    }
}
