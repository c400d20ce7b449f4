/*
 * Builds the dependency graph for the user-center account screens with Dagger and Dagger Android.
 * The Builder collects two modules and an HtClientComponent, and build() hands them to
 * DiffComponentImpl, whose initialize() chains providers: Retrofit and two repositories read from
 * HtClientComponent feed the refresh-token data source, repository and view model, which sit with
 * two other view models in a class-keyed map behind one cached DiffViewModelFactory.
 * injectComponent gives DiffInject a dispatching injector whose class-keyed entries lead to
 * per-type factories and subcomponents. Each subcomponent's inject() fills one activity or
 * fragment from the parent's providers and flags, read at injection time.
 */
package com.platform.usercenter.di;

import androidx.lifecycle.ViewModel;

import dagger.internal.Preconditions;
import dagger.internal.MapProviderFactory;
import dagger.internal.MapBuilder;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import com.platform.usercenter.DiffInject;
import com.platform.usercenter.DiffInject_MembersInjector;
import com.platform.usercenter.account.storage.repository.IAccountTokenRepository;
import com.platform.usercenter.account.storage.repository.IStorageRepository;
import com.platform.usercenter.api.IDiffProvider;
import com.platform.usercenter.core.di.component.HtClientComponent;
import com.platform.usercenter.di.module.DiffModule_CysaLiaAccountFragmentInject;
import com.platform.usercenter.di.module.DiffModule_ContributesRefreshTokenDispatchFragment;
import com.platform.usercenter.di.module.DiffModule_ContributesUserCenterContainerActivity;
import com.platform.usercenter.di.module.DiffModule_FrozenTokenFragmentInject;
import com.platform.usercenter.di.module.DiffModule_RefreshTokenOneKeyFragmentInject;
import com.platform.usercenter.di.module.DiffModule_RefreshTokenPwdLoginFragmentInject;
import com.platform.usercenter.di.module.DiffModule_RefreshTokenVerifyLoginFragmentInject;
import com.platform.usercenter.di.module.DiffProxyModule;
import com.platform.usercenter.di.module.DiffProxyModule_ProvideDiffProviderFactory;
import com.platform.usercenter.di.module.DiffRepositoryModule;
import com.platform.usercenter.di.module.DiffRepositoryModule_ProvideRefreshTokenDataSourceFactory;
import com.platform.usercenter.repository.RefreshTokenRepository;
import com.platform.usercenter.repository.RefreshTokenRepository_Factory;
import com.platform.usercenter.repository.remote.RefreshTokenDataSource;
import com.platform.usercenter.support.ui.BaseAccountActivity_MembersInjector;
import com.platform.usercenter.ui.cysalia.CysaLiaAccountFragment;
import com.platform.usercenter.ui.cysalia.CysaLiaAccountFragment_MembersInjector;
import com.platform.usercenter.ui.freezetoken.FrozenTokenFragment;
import com.platform.usercenter.ui.freezetoken.FrozenTokenFragment_MembersInjector;
import com.platform.usercenter.ui.open.UserCenterContainerActivity;
import com.platform.usercenter.ui.open.UserCenterContainerActivity_MembersInjector;
import com.platform.usercenter.ui.refreshtoken.RefreshTokenDispatchFragment;
import com.platform.usercenter.ui.refreshtoken.RefreshTokenDispatchFragment_MembersInjector;
import com.platform.usercenter.ui.refreshtoken.RefreshTokenOneKeyFragment;
import com.platform.usercenter.ui.refreshtoken.RefreshTokenOneKeyFragment_MembersInjector;
import com.platform.usercenter.ui.refreshtoken.RefreshTokenPwdLoginFragment;
import com.platform.usercenter.ui.refreshtoken.RefreshTokenPwdLoginFragment_MembersInjector;
import com.platform.usercenter.ui.refreshtoken.RefreshTokenVerifyLoginFragment;
import com.platform.usercenter.ui.refreshtoken.RefreshTokenVerifyLoginFragment_MembersInjector;
import com.platform.usercenter.viewmodel.DiffViewModel;
import com.platform.usercenter.viewmodel.DiffViewModelFactory;
import com.platform.usercenter.viewmodel.DiffViewModelFactory_Factory;
import com.platform.usercenter.viewmodel.DiffViewModel_Factory;
import com.platform.usercenter.viewmodel.RefreshTokenViewModel;
import com.platform.usercenter.viewmodel.RefreshTokenViewModel_Factory;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel_Factory;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;

import java.util.Collections;
import java.util.Map;

import retrofit2.Retrofit;

/**
 * Only the nested Builder creates components; the private constructor stops instances of this
 * outer holder class.
 */
public final class DaggerDiffComponent {
  private DaggerDiffComponent() {
  }

  /**
   * Each call gives a fresh Builder with all three fields null, so settings never leak from one
   * builder to another.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the two modules and the HtClientComponent before build(). Each setter passes its
   * argument through Preconditions.requireNonNull and returns this, so the calls can be chained in any
   * order.
   */
  public static final class Builder {
    private DiffProxyModule diffProxyModule;

    private DiffRepositoryModule diffRepositoryModule;

    private HtClientComponent htClientComponent;

    private Builder() {
    }

    public Builder diffProxyModule(DiffProxyModule diffProxyModule) {
      // checkNotNull throws at once on a null module, so a missing module shows up at the setter
      // call rather than later in build().
      this.diffProxyModule = Preconditions.checkNotNull(diffProxyModule);
      return this;
    }

    public Builder diffRepositoryModule(DiffRepositoryModule diffRepositoryModule) {
      this.diffRepositoryModule = Preconditions.checkNotNull(diffRepositoryModule);
      return this;
    }

    public Builder htClientComponent(HtClientComponent htClientComponent) {
      // This is the only required input; build() will throw if this setter was never called.
      this.htClientComponent = Preconditions.checkNotNull(htClientComponent);
      return this;
    }

    /**
     * The two modules are optional and get a default instance when unset. htClientComponent has no
     * default and goes to Preconditions.requireBuilder instead. The defaults are written back to the
     * builder fields, so calling build() twice on one builder gives both components the same
     * module objects. Each call still makes a new DiffComponentImpl.
     */
    public DiffComponent build() {
      // Example: a builder with only htClientComponent set takes both branches here and below,
      // gets two new default modules, passes the check and returns a component. With nothing set,
      // both defaults are still created and kept in the fields before the check throws.
      if(diffProxyModule == null) {
        this.diffProxyModule = new DiffProxyModule();
      }
      if(diffRepositoryModule == null) {
        this.diffRepositoryModule = new DiffRepositoryModule();
      }
      // The check comes after the defaults, so the two modules never cause a failure; only an
      // unset htClientComponent does.
      Preconditions.checkBuilderRequirement(htClientComponent, HtClientComponent.class);
      // No component is cached here, so each build() call yields an independent graph with its own
      // cached view-model factory and diff provider.
      return new DiffComponentImpl(diffProxyModule, diffRepositoryModule, htClientComponent);
    }
  }

  /**
   * Makes one subcomponent per UserCenterContainerActivity. The six factories below follow the
   * same pattern, one per fragment type. The instance given to create() goes through
   * Preconditions.requireNonNull before the subcomponent is built.
   */
  private static final class UserCenterContainerActivitySubcomponentFactory implements DiffModule_ContributesUserCenterContainerActivity.UserCenterContainerActivitySubcomponent.Factory {
    private final DiffComponentImpl diffComponentImpl;

    private UserCenterContainerActivitySubcomponentFactory(DiffComponentImpl diffComponentImpl) {
      this.diffComponentImpl = diffComponentImpl;
    }

    @Override
    public DiffModule_ContributesUserCenterContainerActivity.UserCenterContainerActivitySubcomponent create(Object instance) {
      // A null instance throws here, before the cast or the subcomponent allocation.
      Preconditions.checkNotNull(instance);
      // The cast throws ClassCastException when the object is not this type; the dispatching
      // injector only calls this factory for objects whose class matches the map key.
      return new UserCenterContainerActivitySubcomponentImpl(diffComponentImpl, (UserCenterContainerActivity) instance);
    }
  }

  private static final class RefreshTokenDispatchFragmentSubcomponentFactory implements DiffModule_ContributesRefreshTokenDispatchFragment.RefreshTokenDispatchFragmentSubcomponent.Factory {
    private final DiffComponentImpl diffComponentImpl;

    private RefreshTokenDispatchFragmentSubcomponentFactory(DiffComponentImpl diffComponentImpl) {
      this.diffComponentImpl = diffComponentImpl;
    }

    @Override
    public DiffModule_ContributesRefreshTokenDispatchFragment.RefreshTokenDispatchFragmentSubcomponent create(Object instance) {
      // Same null check and cast as the activity factory above, for the dispatch fragment.
      Preconditions.checkNotNull(instance);
      return new RefreshTokenDispatchFragmentSubcomponentImpl(diffComponentImpl, (RefreshTokenDispatchFragment) instance);
    }
  }

  private static final class RefreshTokenOneKeyFragmentSubcomponentFactory implements DiffModule_RefreshTokenOneKeyFragmentInject.RefreshTokenOneKeyFragmentSubcomponent.Factory {
    private final DiffComponentImpl diffComponentImpl;

    private RefreshTokenOneKeyFragmentSubcomponentFactory(DiffComponentImpl diffComponentImpl) {
      this.diffComponentImpl = diffComponentImpl;
    }

    @Override
    public DiffModule_RefreshTokenOneKeyFragmentInject.RefreshTokenOneKeyFragmentSubcomponent create(Object instance) {
      Preconditions.checkNotNull(instance);
      return new RefreshTokenOneKeyFragmentSubcomponentImpl(diffComponentImpl, (RefreshTokenOneKeyFragment) instance);
    }
  }

  private static final class FrozenTokenFragmentSubcomponentFactory implements DiffModule_FrozenTokenFragmentInject.FrozenTokenFragmentSubcomponent.Factory {
    private final DiffComponentImpl diffComponentImpl;

    private FrozenTokenFragmentSubcomponentFactory(DiffComponentImpl diffComponentImpl) {
      this.diffComponentImpl = diffComponentImpl;
    }

    @Override
    public DiffModule_FrozenTokenFragmentInject.FrozenTokenFragmentSubcomponent create(Object instance) {
      Preconditions.checkNotNull(instance);
      return new FrozenTokenFragmentSubcomponentImpl(diffComponentImpl, (FrozenTokenFragment) instance);
    }
  }

  private static final class RefreshTokenPwdLoginFragmentSubcomponentFactory implements DiffModule_RefreshTokenPwdLoginFragmentInject.RefreshTokenPwdLoginFragmentSubcomponent.Factory {
    private final DiffComponentImpl diffComponentImpl;

    private RefreshTokenPwdLoginFragmentSubcomponentFactory(DiffComponentImpl diffComponentImpl) {
      this.diffComponentImpl = diffComponentImpl;
    }

    @Override
    public DiffModule_RefreshTokenPwdLoginFragmentInject.RefreshTokenPwdLoginFragmentSubcomponent create(Object instance) {
      Preconditions.checkNotNull(instance);
      return new RefreshTokenPwdLoginFragmentSubcomponentImpl(diffComponentImpl, (RefreshTokenPwdLoginFragment) instance);
    }
  }

  private static final class RefreshTokenVerifyLoginFragmentSubcomponentFactory implements DiffModule_RefreshTokenVerifyLoginFragmentInject.RefreshTokenVerifyLoginFragmentSubcomponent.Factory {
    private final DiffComponentImpl diffComponentImpl;

    private RefreshTokenVerifyLoginFragmentSubcomponentFactory(
        DiffComponentImpl diffComponentImpl) {
      this.diffComponentImpl = diffComponentImpl;
    }

    @Override
    public DiffModule_RefreshTokenVerifyLoginFragmentInject.RefreshTokenVerifyLoginFragmentSubcomponent create(Object instance) {
      Preconditions.checkNotNull(instance);
      return new RefreshTokenVerifyLoginFragmentSubcomponentImpl(diffComponentImpl, (RefreshTokenVerifyLoginFragment) instance);
    }
  }

  private static final class CysaLiaAccountFragmentSubcomponentFactory implements DiffModule_CysaLiaAccountFragmentInject.CysaLiaAccountFragmentSubcomponent.Factory {
    private final DiffComponentImpl diffComponentImpl;

    private CysaLiaAccountFragmentSubcomponentFactory(DiffComponentImpl diffComponentImpl) {
      this.diffComponentImpl = diffComponentImpl;
    }

    @Override
    public DiffModule_CysaLiaAccountFragmentInject.CysaLiaAccountFragmentSubcomponent create(Object instance) {
      Preconditions.checkNotNull(instance);
      return new CysaLiaAccountFragmentSubcomponentImpl(diffComponentImpl, (CysaLiaAccountFragment) instance);
    }
  }

  /**
   * Root component holding every shared provider; the subcomponents keep a reference to it and
   * read its fields directly when they inject.
   */
  private static final class DiffComponentImpl implements DiffComponent {
    /**
     * Field initializers run before the constructor body, so this self-reference is already set
     * when initialize() builds the anonymous providers that capture it.
     */
    private final DiffComponentImpl diffComponentImpl = this;

    /**
     * Unscoped: each get() asks htClientComponent for Retrofit again.
     */
    private Provider<Retrofit> getRetrofitProvider;

    private Provider<RefreshTokenDataSource> provideRefreshTokenDataSourceProvider;

    private Provider<IStorageRepository> storageRepositoryProvider;

    private Provider<IAccountTokenRepository> accountTokenRepositoryProvider;

    private Provider<RefreshTokenRepository> refreshTokenRepositoryProvider;

    /**
     * Feeds the ViewModel map only; nothing else reads this field after initialize().
     */
    private Provider<RefreshTokenViewModel> refreshTokenViewModelProvider;

    /**
     * DoubleCheck-wrapped, so one DiffViewModelFactory serves every activity and fragment injected
     * through this component.
     */
    private Provider<DiffViewModelFactory> diffViewModelFactoryProvider;

    private Provider<DiffModule_ContributesUserCenterContainerActivity.UserCenterContainerActivitySubcomponent.Factory> userCenterContainerActivitySubcomponentFactoryProvider;

    private Provider<DiffModule_ContributesRefreshTokenDispatchFragment.RefreshTokenDispatchFragmentSubcomponent.Factory> refreshTokenDispatchFragmentSubcomponentFactoryProvider;

    private Provider<DiffModule_RefreshTokenOneKeyFragmentInject.RefreshTokenOneKeyFragmentSubcomponent.Factory> refreshTokenOneKeyFragmentSubcomponentFactoryProvider;

    private Provider<DiffModule_FrozenTokenFragmentInject.FrozenTokenFragmentSubcomponent.Factory> frozenTokenFragmentSubcomponentFactoryProvider;

    private Provider<DiffModule_RefreshTokenPwdLoginFragmentInject.RefreshTokenPwdLoginFragmentSubcomponent.Factory> refreshTokenPwdLoginFragmentSubcomponentFactoryProvider;

    private Provider<DiffModule_RefreshTokenVerifyLoginFragmentInject.RefreshTokenVerifyLoginFragmentSubcomponent.Factory> refreshTokenVerifyLoginFragmentSubcomponentFactoryProvider;

    private Provider<DiffModule_CysaLiaAccountFragmentInject.CysaLiaAccountFragmentSubcomponent.Factory> cysaLiaAccountFragmentSubcomponentFactoryProvider;

    /**
     * Map of the three ViewModel classes to their providers; its only reader is the
     * DiffViewModelFactory factory.
     */
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

    /**
     * DoubleCheck-wrapped, so the module's provide method runs at most once per component; only
     * the dispatch fragment receives it.
     */
    private Provider<IDiffProvider> provideDiffProvider;

    /**
     * Kept as a field because subcomponents read flags such as isPad, isExp and isOverseaOp from
     * it at each injection, not once at build time.
     */
    private final HtClientComponent htClientComponent;

    private DiffComponentImpl(DiffProxyModule diffProxyModuleParam,
        DiffRepositoryModule diffRepositoryModuleParam,
        HtClientComponent htClientComponentParam) {
      // Assigned before initialize() runs, though initialize() itself uses the parameter rather
      // than this field.
      this.htClientComponent = htClientComponentParam;
      initialize(diffProxyModuleParam, diffRepositoryModuleParam, htClientComponentParam);

    }

    /**
     * The unchecked warnings come from the raw Provider casts below, which adapt providers of
     * concrete types to the map's value types; generics are invariant, and erasure makes the casts
     * pass at runtime.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final DiffProxyModule diffProxyModuleParam,
        final DiffRepositoryModule diffRepositoryModuleParam,
        final HtClientComponent htClientComponentParam) {
      // Each get() makes a new factory object rather than reusing one, so factories are cheap
      // wrappers around diffComponentImpl and hold no state of their own.
      this.userCenterContainerActivitySubcomponentFactoryProvider = new Provider<DiffModule_ContributesUserCenterContainerActivity.UserCenterContainerActivitySubcomponent.Factory>() {
        @Override
        public DiffModule_ContributesUserCenterContainerActivity.UserCenterContainerActivitySubcomponent.Factory get(
            ) {
          return new UserCenterContainerActivitySubcomponentFactory(diffComponentImpl);
        }
      };
      this.refreshTokenDispatchFragmentSubcomponentFactoryProvider = new Provider<DiffModule_ContributesRefreshTokenDispatchFragment.RefreshTokenDispatchFragmentSubcomponent.Factory>() {
        @Override
        public DiffModule_ContributesRefreshTokenDispatchFragment.RefreshTokenDispatchFragmentSubcomponent.Factory get(
            ) {
          return new RefreshTokenDispatchFragmentSubcomponentFactory(diffComponentImpl);
        }
      };
      this.refreshTokenOneKeyFragmentSubcomponentFactoryProvider = new Provider<DiffModule_RefreshTokenOneKeyFragmentInject.RefreshTokenOneKeyFragmentSubcomponent.Factory>() {
        @Override
        public DiffModule_RefreshTokenOneKeyFragmentInject.RefreshTokenOneKeyFragmentSubcomponent.Factory get(
            ) {
          return new RefreshTokenOneKeyFragmentSubcomponentFactory(diffComponentImpl);
        }
      };
      this.frozenTokenFragmentSubcomponentFactoryProvider = new Provider<DiffModule_FrozenTokenFragmentInject.FrozenTokenFragmentSubcomponent.Factory>() {
        @Override
        public DiffModule_FrozenTokenFragmentInject.FrozenTokenFragmentSubcomponent.Factory get(
            ) {
          return new FrozenTokenFragmentSubcomponentFactory(diffComponentImpl);
        }
      };
      this.refreshTokenPwdLoginFragmentSubcomponentFactoryProvider = new Provider<DiffModule_RefreshTokenPwdLoginFragmentInject.RefreshTokenPwdLoginFragmentSubcomponent.Factory>() {
        @Override
        public DiffModule_RefreshTokenPwdLoginFragmentInject.RefreshTokenPwdLoginFragmentSubcomponent.Factory get(
            ) {
          return new RefreshTokenPwdLoginFragmentSubcomponentFactory(diffComponentImpl);
        }
      };
      this.refreshTokenVerifyLoginFragmentSubcomponentFactoryProvider = new Provider<DiffModule_RefreshTokenVerifyLoginFragmentInject.RefreshTokenVerifyLoginFragmentSubcomponent.Factory>() {
        @Override
        public DiffModule_RefreshTokenVerifyLoginFragmentInject.RefreshTokenVerifyLoginFragmentSubcomponent.Factory get(
            ) {
          return new RefreshTokenVerifyLoginFragmentSubcomponentFactory(diffComponentImpl);
        }
      };
      this.cysaLiaAccountFragmentSubcomponentFactoryProvider = new Provider<DiffModule_CysaLiaAccountFragmentInject.CysaLiaAccountFragmentSubcomponent.Factory>() {
        @Override
        public DiffModule_CysaLiaAccountFragmentInject.CysaLiaAccountFragmentSubcomponent.Factory get(
            ) {
          return new CysaLiaAccountFragmentSubcomponentFactory(diffComponentImpl);
        }
      };
      // Order matters from here on: each factory create() captures the current value of the fields
      // passed to it, so a provider assigned after its use would be captured as null and fail on
      // the first get().
      this.getRetrofitProvider = new GetRetrofitProvider(htClientComponentParam);
      // The data-source factory pairs the repository module with the Retrofit provider; each get()
      // on it reaches the module's provide method with a freshly fetched Retrofit.
      this.provideRefreshTokenDataSourceProvider = DiffRepositoryModule_ProvideRefreshTokenDataSourceFactory.create(diffRepositoryModuleParam, getRetrofitProvider);
      this.storageRepositoryProvider = new StorageRepositoryProvider(htClientComponentParam);
      this.accountTokenRepositoryProvider = new AccountTokenRepositoryProvider(htClientComponentParam);
      // Depends on the three providers set just above; none of them is cached, so every repository
      // built here gets new lookups of its data source and storage repositories.
      this.refreshTokenRepositoryProvider = RefreshTokenRepository_Factory.create(provideRefreshTokenDataSourceProvider, storageRepositoryProvider, accountTokenRepositoryProvider);
      // Example: two get() calls on this provider give two view models built on two repositories
      // and two data sources, with two getRetrofit() calls, since nothing in this chain is
      // DoubleCheck-wrapped.
      this.refreshTokenViewModelProvider = RefreshTokenViewModel_Factory.create((Provider) refreshTokenRepositoryProvider);
      // Three entries, matching the expected size of 3; DiffViewModel and SessionViewModel
      // factories take no dependencies, while RefreshTokenViewModel brings the whole repository
      // chain.
      this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(3).put(RefreshTokenViewModel.class, (Provider) refreshTokenViewModelProvider).put(DiffViewModel.class, (Provider) DiffViewModel_Factory.create()).put(SessionViewModel.class, (Provider) SessionViewModel_Factory.create()).build();
      // Only this provider and provideDiffProvider are wrapped in DoubleCheck.cached. The repository
      // and view-model providers beneath it are used unwrapped.
      this.diffViewModelFactoryProvider = DoubleCheck.provider(DiffViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
      // Wrapped like the view-model factory, so the IDiffProvider built from the proxy module is
      // shared by every dispatch fragment this component injects.
      this.provideDiffProvider = DoubleCheck.provider(DiffProxyModule_ProvideDiffProviderFactory.create(diffProxyModuleParam));
    }

    @Override
    public void injectComponent(DiffInject diffInject) {
      injectDiffInject(diffInject);
    }

    private DiffInject injectDiffInject(DiffInject instance) {
      // A new dispatcher and a new map are built for every injectComponent call; the providers
      // inside them are the shared fields, so cached objects are still shared.
      DiffInject_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      return instance;
    }

    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      // Seven entries, one per activity or fragment type, matching the expected size of 7; the raw
      // casts let each typed factory provider stand in for a provider of AndroidInjector.Factory.
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(7).put(UserCenterContainerActivity.class, (Provider) userCenterContainerActivitySubcomponentFactoryProvider).put(RefreshTokenDispatchFragment.class, (Provider) refreshTokenDispatchFragmentSubcomponentFactoryProvider).put(RefreshTokenOneKeyFragment.class, (Provider) refreshTokenOneKeyFragmentSubcomponentFactoryProvider).put(FrozenTokenFragment.class, (Provider) frozenTokenFragmentSubcomponentFactoryProvider).put(RefreshTokenPwdLoginFragment.class, (Provider) refreshTokenPwdLoginFragmentSubcomponentFactoryProvider).put(RefreshTokenVerifyLoginFragment.class, (Provider) refreshTokenVerifyLoginFragmentSubcomponentFactoryProvider).put(CysaLiaAccountFragment.class, (Provider) cysaLiaAccountFragmentSubcomponentFactoryProvider).build();
    }

    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject(
        ) {
      // The second map, for string class-name keys, is empty, so routing uses only the class keys
      // above; lookup is by the object's exact class, so a subclass of these types has no entry.
      return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.emptyMap());
    }

    /**
     * Reads Retrofit from htClientComponent each time get() runs, and applies Preconditions.notNull to
     * the returned value. The two providers below do the same for the storage and account token
     * repositories.
     */
    private static final class GetRetrofitProvider implements Provider<Retrofit> {
      private final HtClientComponent htClientComponent;

      GetRetrofitProvider(HtClientComponent htClientComponent) {
        this.htClientComponent = htClientComponent;
      }

      @Override
      public Retrofit get() {
        // checkNotNull throws NullPointerException if htClientComponent returns null, so a missing
        // Retrofit fails at the point of use instead of inside the data source.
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
        // No caching: each repository built by RefreshTokenRepository_Factory triggers a new
        // storageRepository() call.
        return Preconditions.checkNotNull(htClientComponent.storageRepository());
      }
    }

    private static final class AccountTokenRepositoryProvider implements Provider<IAccountTokenRepository> {
      private final HtClientComponent htClientComponent;

      AccountTokenRepositoryProvider(HtClientComponent htClientComponent) {
        this.htClientComponent = htClientComponent;
      }

      @Override
      public IAccountTokenRepository get() {
        // Same per-call lookup for the account token repository; a null result throws here.
        return Preconditions.checkNotNull(htClientComponent.accountTokenRepository());
      }
    }
  }

  /**
   * Subcomponent for one container activity; it keeps only the parent reference, and the activity
   * passed to its constructor is not stored.
   */
  private static final class UserCenterContainerActivitySubcomponentImpl implements DiffModule_ContributesUserCenterContainerActivity.UserCenterContainerActivitySubcomponent {
    private final UserCenterContainerActivitySubcomponentImpl userCenterContainerActivitySubcomponentImpl = this;

    private final DiffComponentImpl diffComponentImpl;

    private UserCenterContainerActivitySubcomponentImpl(DiffComponentImpl diffComponentImpl,
        UserCenterContainerActivity userCenterContainerActivityParam) {
      this.diffComponentImpl = diffComponentImpl;

    }

    @Override
    public void inject(Object activity) {
      // The cast throws ClassCastException for any other type; dispatch through the class-keyed
      // map only sends UserCenterContainerActivity here.
      injectUserCenterContainerActivity((UserCenterContainerActivity) activity);
    }

    private UserCenterContainerActivity injectUserCenterContainerActivity(
        UserCenterContainerActivity instance) {
      // isPad() is asked of htClientComponent on every injection, so a new activity instance picks
      // up the value current at that moment.
      BaseAccountActivity_MembersInjector.injectMIsPad(instance, diffComponentImpl.htClientComponent.isPad());
      // Every subcomponent reaches diffViewModelFactoryProvider through the parent component, so
      // all of them share the one DoubleCheck.cached wrapper set up in initialize().
      UserCenterContainerActivity_MembersInjector.injectMFactory(instance, diffComponentImpl.diffViewModelFactoryProvider.get());
      // Set after the factory, matching the order of the two fields above; the three setters do
      // not depend on each other's values.
      UserCenterContainerActivity_MembersInjector.injectMIsExp(instance, diffComponentImpl.htClientComponent.isExp());
      return instance;
    }
  }

  private static final class RefreshTokenDispatchFragmentSubcomponentImpl implements DiffModule_ContributesRefreshTokenDispatchFragment.RefreshTokenDispatchFragmentSubcomponent {
    private final RefreshTokenDispatchFragmentSubcomponentImpl refreshTokenDispatchFragmentSubcomponentImpl = this;

    private final DiffComponentImpl diffComponentImpl;

    private RefreshTokenDispatchFragmentSubcomponentImpl(DiffComponentImpl diffComponentImpl,
        RefreshTokenDispatchFragment refreshTokenDispatchFragmentParam) {
      this.diffComponentImpl = diffComponentImpl;

    }

    @Override
    public void inject(Object fragment) {
      injectRefreshTokenDispatchFragment((RefreshTokenDispatchFragment) fragment);
    }

    private RefreshTokenDispatchFragment injectRefreshTokenDispatchFragment(
        RefreshTokenDispatchFragment instance) {
      // Same shared view-model factory as every other screen in this component.
      RefreshTokenDispatchFragment_MembersInjector.injectMFactory(instance, diffComponentImpl.diffViewModelFactoryProvider.get());
      // The only injection site of the cached IDiffProvider, so all dispatch fragments from one
      // component get the same instance.
      RefreshTokenDispatchFragment_MembersInjector.injectDiffProvider(instance, diffComponentImpl.provideDiffProvider.get());
      return instance;
    }
  }

  private static final class RefreshTokenOneKeyFragmentSubcomponentImpl implements DiffModule_RefreshTokenOneKeyFragmentInject.RefreshTokenOneKeyFragmentSubcomponent {
    private final RefreshTokenOneKeyFragmentSubcomponentImpl refreshTokenOneKeyFragmentSubcomponentImpl = this;

    private final DiffComponentImpl diffComponentImpl;

    private RefreshTokenOneKeyFragmentSubcomponentImpl(DiffComponentImpl diffComponentImpl,
        RefreshTokenOneKeyFragment refreshTokenOneKeyFragmentParam) {
      this.diffComponentImpl = diffComponentImpl;

    }

    @Override
    public void inject(Object fragment) {
      injectRefreshTokenOneKeyFragment((RefreshTokenOneKeyFragment) fragment);
    }

    private RefreshTokenOneKeyFragment injectRefreshTokenOneKeyFragment(
        RefreshTokenOneKeyFragment instance) {
      // Gets only the shared view-model factory; no flags or diff provider are set on this
      // fragment.
      RefreshTokenOneKeyFragment_MembersInjector.injectMFactory(instance, diffComponentImpl.diffViewModelFactoryProvider.get());
      return instance;
    }
  }

  private static final class FrozenTokenFragmentSubcomponentImpl implements DiffModule_FrozenTokenFragmentInject.FrozenTokenFragmentSubcomponent {
    private final FrozenTokenFragmentSubcomponentImpl frozenTokenFragmentSubcomponentImpl = this;

    private final DiffComponentImpl diffComponentImpl;

    private FrozenTokenFragmentSubcomponentImpl(DiffComponentImpl diffComponentImpl,
        FrozenTokenFragment frozenTokenFragmentParam) {
      this.diffComponentImpl = diffComponentImpl;

    }

    @Override
    public void inject(Object fragment) {
      injectFrozenTokenFragment((FrozenTokenFragment) fragment);
    }

    private FrozenTokenFragment injectFrozenTokenFragment(FrozenTokenFragment instance) {
      // Like the one-key fragment, the frozen-token fragment receives just the shared view-model
      // factory.
      FrozenTokenFragment_MembersInjector.injectMFactory(instance, diffComponentImpl.diffViewModelFactoryProvider.get());
      return instance;
    }
  }

  private static final class RefreshTokenPwdLoginFragmentSubcomponentImpl implements DiffModule_RefreshTokenPwdLoginFragmentInject.RefreshTokenPwdLoginFragmentSubcomponent {
    private final RefreshTokenPwdLoginFragmentSubcomponentImpl refreshTokenPwdLoginFragmentSubcomponentImpl = this;

    private final DiffComponentImpl diffComponentImpl;

    private RefreshTokenPwdLoginFragmentSubcomponentImpl(DiffComponentImpl diffComponentImpl,
        RefreshTokenPwdLoginFragment refreshTokenPwdLoginFragmentParam) {
      this.diffComponentImpl = diffComponentImpl;

    }

    @Override
    public void inject(Object fragment) {
      injectRefreshTokenPwdLoginFragment((RefreshTokenPwdLoginFragment) fragment);
    }

    private RefreshTokenPwdLoginFragment injectRefreshTokenPwdLoginFragment(
        RefreshTokenPwdLoginFragment instance) {
      // Factory first, then the overseas flag; both come from the parent component at injection
      // time.
      RefreshTokenPwdLoginFragment_MembersInjector.injectMFactory(instance, diffComponentImpl.diffViewModelFactoryProvider.get());
      // isOverseaOp() is read fresh from htClientComponent for each fragment, and only this
      // fragment type receives it.
      RefreshTokenPwdLoginFragment_MembersInjector.injectMIsOverseaOp(instance, diffComponentImpl.htClientComponent.isOverseaOp());
      return instance;
    }
  }

  private static final class RefreshTokenVerifyLoginFragmentSubcomponentImpl implements DiffModule_RefreshTokenVerifyLoginFragmentInject.RefreshTokenVerifyLoginFragmentSubcomponent {
    private final RefreshTokenVerifyLoginFragmentSubcomponentImpl refreshTokenVerifyLoginFragmentSubcomponentImpl = this;

    private final DiffComponentImpl diffComponentImpl;

    private RefreshTokenVerifyLoginFragmentSubcomponentImpl(DiffComponentImpl diffComponentImpl,
        RefreshTokenVerifyLoginFragment refreshTokenVerifyLoginFragmentParam) {
      this.diffComponentImpl = diffComponentImpl;

    }

    @Override
    public void inject(Object fragment) {
      injectRefreshTokenVerifyLoginFragment((RefreshTokenVerifyLoginFragment) fragment);
    }

    private RefreshTokenVerifyLoginFragment injectRefreshTokenVerifyLoginFragment(
        RefreshTokenVerifyLoginFragment instance) {
      // Receives only the shared view-model factory, with no flags from htClientComponent.
      RefreshTokenVerifyLoginFragment_MembersInjector.injectMFactory(instance, diffComponentImpl.diffViewModelFactoryProvider.get());
      return instance;
    }
  }

  private static final class CysaLiaAccountFragmentSubcomponentImpl implements DiffModule_CysaLiaAccountFragmentInject.CysaLiaAccountFragmentSubcomponent {
    private final CysaLiaAccountFragmentSubcomponentImpl cysaLiaAccountFragmentSubcomponentImpl = this;

    private final DiffComponentImpl diffComponentImpl;

    private CysaLiaAccountFragmentSubcomponentImpl(DiffComponentImpl diffComponentImpl,
        CysaLiaAccountFragment cysaLiaAccountFragmentParam) {
      this.diffComponentImpl = diffComponentImpl;

    }

    @Override
    public void inject(Object fragment) {
      injectCysaLiaAccountFragment((CysaLiaAccountFragment) fragment);
    }

    private CysaLiaAccountFragment injectCysaLiaAccountFragment(
        CysaLiaAccountFragment instance) {
      // Last of the seven injection paths; like the others it reads the parent's cached factory,
      // so all seven types share one DiffViewModelFactory per component.
      CysaLiaAccountFragment_MembersInjector.injectMFactory(instance, diffComponentImpl.diffViewModelFactoryProvider.get());
      return instance;
    }
  }
}
