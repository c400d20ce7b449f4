/*
 * Wires the account module's objects together with Dagger. A factory takes the host
 * HtClientComponent and builds a component that gets Retrofit, the storage repository and the pad
 * flag from that host. From these it makes the data sources, repositories and view model that two
 * activity types, an auth container activity, a fragment and a provider object receive.
 * DiffOpAccountComponentImpl builds a graph of providers once in its constructor, and also has
 * builder methods that make new repositories on each call. Injecting a DiffOpAccountInject gives
 * it a dispatching Android injector whose five class keys map to per-type subcomponent factories,
 * and each subcomponent fills its target's fields.
 */
package com.heytap.usercenter.oversea.oneplus.di;

import androidx.lifecycle.ViewModel;

import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.heytap.usercenter.op.sdk.OPContainerActivity;
import com.heytap.usercenter.op.sdk.OPContainerActivity_MembersInjector;
import com.heytap.usercenter.op.sdk.OpHeyTapAuthActivity;
import com.heytap.usercenter.op.sdk.OpHeyTapAuthActivity_MembersInjector;
import com.heytap.usercenter.oversea.oneplus.DiffOpAccountInject;
import com.heytap.usercenter.oversea.oneplus.DiffOpAccountInject_MembersInjector;
import com.heytap.usercenter.oversea.oneplus.IDiffOverseaOPProviderImpl;
import com.heytap.usercenter.oversea.oneplus.IDiffOverseaOPProviderImpl_MembersInjector;
import com.heytap.usercenter.oversea.oneplus.di.module.DiffOPRepositoryModule;
import com.heytap.usercenter.oversea.oneplus.di.module.DiffOPRepositoryModule.OpRepositoryModule;
import com.heytap.usercenter.oversea.oneplus.di.module.DiffOPRepositoryModule_OpRepositoryModule_ProvideOpHeyTapAuthDataSourceFactory;
import com.heytap.usercenter.oversea.oneplus.di.module.DiffOPRepositoryModule_OpRepositoryModule_ProvideOpSubscribeDataSourceFactory;
import com.heytap.usercenter.oversea.oneplus.di.module.DiffOPRepositoryModule_ProvideRefreshTokenDataSourceFactory;
import com.heytap.usercenter.oversea.oneplus.di.module.OverseaOpModule_DiffOverseaOPProviderImpl.IDiffOverseaOPProviderImplSubcomponent;
import com.heytap.usercenter.oversea.oneplus.di.module.OverseaOpModule_OpAuthContainerActivity.OpAuthContainerActivitySubcomponent;
import com.heytap.usercenter.oversea.oneplus.di.module.OverseaOpModule_OpContainerActivityInject.OPContainerActivitySubcomponent;
import com.heytap.usercenter.oversea.oneplus.di.module.OverseaOpModule_OpHeyTapAuthActivityInject.OpHeyTapAuthActivitySubcomponent;
import com.heytap.usercenter.oversea.oneplus.di.module.OverseaOpModule_OverseaOpMarketingFragment.OverseaOpMarketingFragmentSubcomponent;
import com.heytap.usercenter.oversea.oneplus.repository.OpAuthRepository;
import com.heytap.usercenter.oversea.oneplus.repository.OpAuthRepository_Factory;
import com.heytap.usercenter.oversea.oneplus.repository.OpRefreshTokenRepository;
import com.heytap.usercenter.oversea.oneplus.repository.OpRefreshTokenRepository_Factory;
import com.heytap.usercenter.oversea.oneplus.repository.OpSubscribeRepository;
import com.heytap.usercenter.oversea.oneplus.repository.OpSubscribeRepository_Factory;
import com.heytap.usercenter.oversea.oneplus.repository.remote.OpAuthDataSource;
import com.heytap.usercenter.oversea.oneplus.repository.remote.OpRefreshTokenDataSource;
import com.heytap.usercenter.oversea.oneplus.repository.remote.OpSubscribeDataSource;
import com.heytap.usercenter.oversea.oneplus.ui.OpAuthContainerActivity;
import com.heytap.usercenter.oversea.oneplus.ui.OpAuthContainerActivity_MembersInjector;
import com.heytap.usercenter.oversea.oneplus.ui.OverseaOpMarketingFragment;
import com.heytap.usercenter.oversea.oneplus.ui.OverseaOpMarketingFragment_MembersInjector;
import com.heytap.usercenter.oversea.oneplus.viewmodule.DiffOpAccountViewModel;
import com.heytap.usercenter.oversea.oneplus.viewmodule.DiffOpAccountViewModelFactory;
import com.heytap.usercenter.oversea.oneplus.viewmodule.DiffOpAccountViewModelFactory_Factory;
import com.heytap.usercenter.oversea.oneplus.viewmodule.DiffOpAccountViewModel_Factory;
import com.platform.usercenter.account.storage.repository.IStorageRepository;
import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;
import com.platform.usercenter.core.di.component.HtClientComponent;
import com.platform.usercenter.core.di.module.HelpModule;
import com.platform.usercenter.core.di.module.HelpModule_ProvideProtocolHelperFactory;
import com.platform.usercenter.support.ui.BaseAccountActivity_MembersInjector;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;

import java.util.Collections;
import java.util.Map;

import retrofit2.Retrofit;

/**
 * Holds only static entry points; the private constructor keeps it from being instantiated.
 */
public final class DaggerDiffOpAccountComponent {
  private DaggerDiffOpAccountComponent() {
  }

  /**
   * Returns a new factory on each call; the factory holds no state, so every instance builds an
   * equivalent component.
   */
  public static DiffOpAccountComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements DiffOpAccountComponent.Factory {
    @Override
    public DiffOpAccountComponent create(HtClientComponent htClientComponent) {
      // A null host component fails here with a NullPointerException, before any module or
      // provider is built.
      Preconditions.checkNotNull(htClientComponent);
      // Each call makes new module instances, so two components created from one host share no
      // modules or providers, only what HtClientComponent itself hands out.
      return new DiffOpAccountComponentImpl(new DiffOPRepositoryModule(), new HelpModule(), new OpRepositoryModule(), htClientComponent);
    }
  }

  /**
   * Builds the fragment subcomponent. Like the four factories after it, it keeps only the parent
   * component, so every subcomponent reads the parent's builder methods and HtClientComponent.
   */
  private static final class OverseaOpMarketingFragmentSubcomponentFactory implements OverseaOpMarketingFragmentSubcomponent.Factory {
    private final DiffOpAccountComponentImpl diffOpAccountComponentImpl;

    private OverseaOpMarketingFragmentSubcomponentFactory(DiffOpAccountComponentImpl diffOpAccountComponentImpl

        ) {
      this.diffOpAccountComponentImpl = diffOpAccountComponentImpl;
    }

    @Override
    public OverseaOpMarketingFragmentSubcomponent create(Object fragment) {
      Preconditions.checkNotNull(fragment);
      // The null check comes before the cast, so a null argument gives NullPointerException and an
      // argument of another type gives ClassCastException. The dispatching injector sends a
      // fragment here through the OverseaOpMarketingFragment class key.
      return new OverseaOpMarketingFragmentSubcomponentImpl(diffOpAccountComponentImpl, (OverseaOpMarketingFragment) fragment);
    }
  }

  private static final class IDiffOverseaOPProviderImplSubcomponentFactory implements IDiffOverseaOPProviderImplSubcomponent.Factory {
    private final DiffOpAccountComponentImpl diffOpAccountComponentImpl;

    private IDiffOverseaOPProviderImplSubcomponentFactory(DiffOpAccountComponentImpl diffOpAccountComponentImpl

        ) {
      this.diffOpAccountComponentImpl = diffOpAccountComponentImpl;
    }

    @Override
    public IDiffOverseaOPProviderImplSubcomponent create(
        Object iDiffOverseaOPProviderImpl) {
      Preconditions.checkNotNull(iDiffOverseaOPProviderImpl);
      // Same check-then-cast pattern. The target is a provider object rather than an activity or
      // fragment, yet it is routed through the same class-keyed map.
      return new IDiffOverseaOPProviderImplSubcomponentImpl(diffOpAccountComponentImpl, (IDiffOverseaOPProviderImpl) iDiffOverseaOPProviderImpl);
    }
  }

  private static final class OpAuthContainerActivitySubcomponentFactory implements OpAuthContainerActivitySubcomponent.Factory {
    private final DiffOpAccountComponentImpl diffOpAccountComponentImpl;

    private OpAuthContainerActivitySubcomponentFactory(DiffOpAccountComponentImpl diffOpAccountComponentImpl

        ) {
      this.diffOpAccountComponentImpl = diffOpAccountComponentImpl;
    }

    @Override
    public OpAuthContainerActivitySubcomponent create(Object instance) {
      Preconditions.checkNotNull(instance);
      // The cast ties this factory to OpAuthContainerActivity; the map entry that points here uses
      // that same class as its key.
      return new OpAuthContainerActivitySubcomponentImpl(diffOpAccountComponentImpl, (OpAuthContainerActivity) instance);
    }
  }

  private static final class OpHeyTapAuthActivitySubcomponentFactory implements OpHeyTapAuthActivitySubcomponent.Factory {
    private final DiffOpAccountComponentImpl diffOpAccountComponentImpl;

    private OpHeyTapAuthActivitySubcomponentFactory(DiffOpAccountComponentImpl diffOpAccountComponentImpl

        ) {
      this.diffOpAccountComponentImpl = diffOpAccountComponentImpl;
    }

    @Override
    public OpHeyTapAuthActivitySubcomponent create(Object instance) {
      Preconditions.checkNotNull(instance);
      return new OpHeyTapAuthActivitySubcomponentImpl(diffOpAccountComponentImpl, (OpHeyTapAuthActivity) instance);
    }
  }

  private static final class OPContainerActivitySubcomponentFactory implements OPContainerActivitySubcomponent.Factory {
    private final DiffOpAccountComponentImpl diffOpAccountComponentImpl;

    private OPContainerActivitySubcomponentFactory(DiffOpAccountComponentImpl diffOpAccountComponentImpl

        ) {
      this.diffOpAccountComponentImpl = diffOpAccountComponentImpl;
    }

    @Override
    public OPContainerActivitySubcomponent create(Object instance) {
      Preconditions.checkNotNull(instance);
      return new OPContainerActivitySubcomponentImpl(diffOpAccountComponentImpl, (OPContainerActivity) instance);
    }
  }

  /**
   * Per-fragment injector, created anew for each injection. It keeps no state apart from its link
   * to the parent.
   */
  private static final class OverseaOpMarketingFragmentSubcomponentImpl implements OverseaOpMarketingFragmentSubcomponent {
    private final DiffOpAccountComponentImpl diffOpAccountComponentImpl;

    private final OverseaOpMarketingFragmentSubcomponentImpl overseaOpMarketingFragmentSubcomponentImpl =
        this;

    private OverseaOpMarketingFragmentSubcomponentImpl(DiffOpAccountComponentImpl diffOpAccountComponentImpl,
        OverseaOpMarketingFragment overseaOpMarketingFragmentParam) {
      this.diffOpAccountComponentImpl = diffOpAccountComponentImpl;


    }

    @Override
    public void inject(Object fragment) {
      // Casting from Object meets the untyped inject contract; a wrong type throws
      // ClassCastException.
      injectOverseaOpMarketingFragment((OverseaOpMarketingFragment) fragment);
    }

    private OverseaOpMarketingFragment injectOverseaOpMarketingFragment(OverseaOpMarketingFragment instance) {
      // Each fragment instance gets its own DiffOpAccountViewModelFactory, but all of these
      // factories read from the one DiffOpAccountViewModel provider held by the parent.
      OverseaOpMarketingFragment_MembersInjector.injectMFactory(instance, diffOpAccountComponentImpl.diffOpAccountViewModelFactory());
      return instance;
    }
  }

  /**
   * Fills the provider object's repository fields; unlike the activity injectors it receives
   * repositories, not a view-model factory.
   */
  private static final class IDiffOverseaOPProviderImplSubcomponentImpl implements IDiffOverseaOPProviderImplSubcomponent {
    private final DiffOpAccountComponentImpl diffOpAccountComponentImpl;

    private final IDiffOverseaOPProviderImplSubcomponentImpl iDiffOverseaOPProviderImplSubcomponentImpl =
        this;

    private IDiffOverseaOPProviderImplSubcomponentImpl(DiffOpAccountComponentImpl diffOpAccountComponentImpl,
        IDiffOverseaOPProviderImpl iDiffOverseaOPProviderImplParam) {
      this.diffOpAccountComponentImpl = diffOpAccountComponentImpl;


    }

    @Override
    public void inject(Object iDiffOverseaOPProviderImpl) {
      injectIDiffOverseaOPProviderImpl((IDiffOverseaOPProviderImpl) iDiffOverseaOPProviderImpl);
    }

    private IDiffOverseaOPProviderImpl injectIDiffOverseaOPProviderImpl(
        IDiffOverseaOPProviderImpl instance) {
      // Repositories come from the parent's builder methods, not from the provider graph, so this
      // object gets its own instances. Building the refresh-token repository fetches Retrofit and
      // the storage repository from the host at this moment, and a null from either throws here.
      IDiffOverseaOPProviderImpl_MembersInjector.injectMRefreshTokenRepository(instance, diffOpAccountComponentImpl.opRefreshTokenRepository());
      IDiffOverseaOPProviderImpl_MembersInjector.injectMIOpAuthRepository(instance, diffOpAccountComponentImpl.opAuthRepository());
      return instance;
    }
  }

  /**
   * Injector for OpAuthContainerActivity; the two activity injectors below set their fields in the
   * same order.
   */
  private static final class OpAuthContainerActivitySubcomponentImpl implements OpAuthContainerActivitySubcomponent {
    private final DiffOpAccountComponentImpl diffOpAccountComponentImpl;

    private final OpAuthContainerActivitySubcomponentImpl opAuthContainerActivitySubcomponentImpl =
        this;

    private OpAuthContainerActivitySubcomponentImpl(DiffOpAccountComponentImpl diffOpAccountComponentImpl,
        OpAuthContainerActivity opAuthContainerActivityParam) {
      this.diffOpAccountComponentImpl = diffOpAccountComponentImpl;


    }

    @Override
    public void inject(Object instance) {
      injectOpAuthContainerActivity((OpAuthContainerActivity) instance);
    }

    private OpAuthContainerActivity injectOpAuthContainerActivity(OpAuthContainerActivity instance) {
      // The pad flag goes in through the base-activity injector first, then the subclass factory
      // field. isPad() is asked of the host on every injection and is not cached.
      BaseAccountActivity_MembersInjector.injectMIsPad(instance, diffOpAccountComponentImpl.htClientComponent.isPad());
      // Example: the dispatching injector gets an OpAuthContainerActivity and finds its class key.
      // get() on the mapped provider returns a new factory, create() builds this subcomponent, and
      // inject() sets isPad and then mFactory.
      OpAuthContainerActivity_MembersInjector.injectMFactory(instance, diffOpAccountComponentImpl.diffOpAccountViewModelFactory());
      return instance;
    }
  }

  private static final class OpHeyTapAuthActivitySubcomponentImpl implements OpHeyTapAuthActivitySubcomponent {
    private final DiffOpAccountComponentImpl diffOpAccountComponentImpl;

    private final OpHeyTapAuthActivitySubcomponentImpl opHeyTapAuthActivitySubcomponentImpl = this;

    private OpHeyTapAuthActivitySubcomponentImpl(DiffOpAccountComponentImpl diffOpAccountComponentImpl,
        OpHeyTapAuthActivity opHeyTapAuthActivityParam) {
      this.diffOpAccountComponentImpl = diffOpAccountComponentImpl;


    }

    @Override
    public void inject(Object instance) {
      injectOpHeyTapAuthActivity((OpHeyTapAuthActivity) instance);
    }

    private OpHeyTapAuthActivity injectOpHeyTapAuthActivity(OpHeyTapAuthActivity instance) {
      BaseAccountActivity_MembersInjector.injectMIsPad(instance, diffOpAccountComponentImpl.htClientComponent.isPad());
      OpHeyTapAuthActivity_MembersInjector.injectMFactory(instance, diffOpAccountComponentImpl.diffOpAccountViewModelFactory());
      return instance;
    }
  }

  private static final class OPContainerActivitySubcomponentImpl implements OPContainerActivitySubcomponent {
    private final DiffOpAccountComponentImpl diffOpAccountComponentImpl;

    private final OPContainerActivitySubcomponentImpl oPContainerActivitySubcomponentImpl = this;

    private OPContainerActivitySubcomponentImpl(DiffOpAccountComponentImpl diffOpAccountComponentImpl,
        OPContainerActivity oPContainerActivityParam) {
      this.diffOpAccountComponentImpl = diffOpAccountComponentImpl;


    }

    @Override
    public void inject(Object instance) {
      injectOPContainerActivity((OPContainerActivity) instance);
    }

    private OPContainerActivity injectOPContainerActivity(OPContainerActivity instance) {
      BaseAccountActivity_MembersInjector.injectMIsPad(instance, diffOpAccountComponentImpl.htClientComponent.isPad());
      OPContainerActivity_MembersInjector.injectMFactory(instance, diffOpAccountComponentImpl.diffOpAccountViewModelFactory());
      return instance;
    }
  }

  /**
   * Root component. It keeps the two repository modules and HtClientComponent as fields because
   * the builder methods use them after construction; HelpModule is only needed inside initialize.
   */
  private static final class DiffOpAccountComponentImpl implements DiffOpAccountComponent {
    private final DiffOPRepositoryModule diffOPRepositoryModule;

    private final OpRepositoryModule opRepositoryModule;

    private final DiffOpAccountComponentImpl diffOpAccountComponentImpl = this;

    /**
     * Each provider field is assigned once, in initialize, and after that it is only read.
     */
    private Provider<Retrofit> getRetrofitProvider;

    private Provider<OpRefreshTokenDataSource> provideRefreshTokenDataSourceProvider;

    private Provider<IStorageRepository> storageRepositoryProvider;

    private Provider<OpRefreshTokenRepository> opRefreshTokenRepositoryProvider;

    private Provider<OpAuthDataSource> provideOpHeyTapAuthDataSourceProvider;

    private Provider<OpAuthRepository> opAuthRepositoryProvider;

    private Provider<ProtocolHelper> provideProtocolHelperProvider;

    private Provider<OpSubscribeDataSource> provideOpSubscribeDataSourceProvider;

    private Provider<OpSubscribeRepository> opSubscribeRepositoryProvider;

    private Provider<DiffOpAccountViewModel> diffOpAccountViewModelProvider;

    private Provider<OPContainerActivitySubcomponent.Factory> oPContainerActivitySubcomponentFactoryProvider;

    private Provider<OpHeyTapAuthActivitySubcomponent.Factory> opHeyTapAuthActivitySubcomponentFactoryProvider;

    private Provider<OpAuthContainerActivitySubcomponent.Factory> opAuthContainerActivitySubcomponentFactoryProvider;

    private Provider<IDiffOverseaOPProviderImplSubcomponent.Factory> iDiffOverseaOPProviderImplSubcomponentFactoryProvider;

    private Provider<OverseaOpMarketingFragmentSubcomponent.Factory> overseaOpMarketingFragmentSubcomponentFactoryProvider;

    /**
     * The subcomponents read it for isPad, and the builder methods read it for Retrofit and
     * storage.
     */
    private final HtClientComponent htClientComponent;

    private DiffOpAccountComponentImpl(DiffOPRepositoryModule diffOPRepositoryModuleParam,
        HelpModule helpModuleParam, OpRepositoryModule opRepositoryModuleParam,
        HtClientComponent htClientComponentParam) {
      this.diffOPRepositoryModule = diffOPRepositoryModuleParam;
      this.opRepositoryModule = opRepositoryModuleParam;
      this.htClientComponent = htClientComponentParam;

      // initialize runs inside the constructor, so a component returned by the factory already has
      // every provider field assigned before any inject call.
      initialize(diffOPRepositoryModuleParam, helpModuleParam, opRepositoryModuleParam, htClientComponentParam);

    }

    /**
     * Builds a new refresh-token data source on each call, asking the host for Retrofit each time;
     * checkNotNullFromComponent throws if the host returns null.
     */
    private OpRefreshTokenDataSource remoteOpRefreshTokenDataSource() {
      return DiffOPRepositoryModule_ProvideRefreshTokenDataSourceFactory.provideRefreshTokenDataSource(diffOPRepositoryModule, Preconditions.checkNotNullFromComponent(htClientComponent.getRetrofit()));
    }

    /**
     * Same pattern for the auth data source, built through the nested OpRepositoryModule instead
     * of the outer module.
     */
    private OpAuthDataSource remoteOpAuthDataSource() {
      return DiffOPRepositoryModule_OpRepositoryModule_ProvideOpHeyTapAuthDataSourceFactory.provideOpHeyTapAuthDataSource(opRepositoryModule, Preconditions.checkNotNullFromComponent(htClientComponent.getRetrofit()));
    }

    /**
     * Each call pairs a new data source with the host's storage repository and returns a separate
     * repository instance.
     */
    private OpRefreshTokenRepository opRefreshTokenRepository() {
      return OpRefreshTokenRepository_Factory.newInstance(remoteOpRefreshTokenDataSource(), Preconditions.checkNotNullFromComponent(htClientComponent.storageRepository()));
    }

    /**
     * Each call yields a new auth repository over a new auth data source.
     */
    private OpAuthRepository opAuthRepository() {
      return OpAuthRepository_Factory.newInstance(remoteOpAuthDataSource());
    }

    /**
     * The view-model map has DiffOpAccountViewModel.class as its only key, so only that class can
     * be looked up in it.
     */
    private DiffOpAccountViewModelFactory diffOpAccountViewModelFactory() {
      return DiffOpAccountViewModelFactory_Factory.newInstance(mapOfClassOfAndProviderOfViewModel());
    }

    private void initialize(final DiffOPRepositoryModule diffOPRepositoryModuleParam,
        final HelpModule helpModuleParam, final OpRepositoryModule opRepositoryModuleParam,
        final HtClientComponent htClientComponentParam) {
      // Each of these five providers returns a new subcomponent factory from every get(), bound to
      // this component through diffOpAccountComponentImpl; no factory is cached.
      this.oPContainerActivitySubcomponentFactoryProvider = new Provider<OPContainerActivitySubcomponent.Factory>() {
        @Override
        public OPContainerActivitySubcomponent.Factory get() {
          return new OPContainerActivitySubcomponentFactory(diffOpAccountComponentImpl);
        }
      };
      this.opHeyTapAuthActivitySubcomponentFactoryProvider = new Provider<OpHeyTapAuthActivitySubcomponent.Factory>() {
        @Override
        public OpHeyTapAuthActivitySubcomponent.Factory get() {
          return new OpHeyTapAuthActivitySubcomponentFactory(diffOpAccountComponentImpl);
        }
      };
      this.opAuthContainerActivitySubcomponentFactoryProvider = new Provider<OpAuthContainerActivitySubcomponent.Factory>() {
        @Override
        public OpAuthContainerActivitySubcomponent.Factory get() {
          return new OpAuthContainerActivitySubcomponentFactory(diffOpAccountComponentImpl);
        }
      };
      this.iDiffOverseaOPProviderImplSubcomponentFactoryProvider = new Provider<IDiffOverseaOPProviderImplSubcomponent.Factory>() {
        @Override
        public IDiffOverseaOPProviderImplSubcomponent.Factory get() {
          return new IDiffOverseaOPProviderImplSubcomponentFactory(diffOpAccountComponentImpl);
        }
      };
      this.overseaOpMarketingFragmentSubcomponentFactoryProvider = new Provider<OverseaOpMarketingFragmentSubcomponent.Factory>() {
        @Override
        public OverseaOpMarketingFragmentSubcomponent.Factory get() {
          return new OverseaOpMarketingFragmentSubcomponentFactory(diffOpAccountComponentImpl);
        }
      };
      // From here on the order matters. Each provider is built from ones assigned on earlier
      // lines, so a line moved above its inputs would pass a null provider into create.
      this.getRetrofitProvider = new GetRetrofitProvider(htClientComponentParam);
      // getRetrofitProvider is shared by all three data-source providers, and each of them reads
      // Retrofit from the host only when its own get() runs.
      this.provideRefreshTokenDataSourceProvider = DiffOPRepositoryModule_ProvideRefreshTokenDataSourceFactory.create(diffOPRepositoryModuleParam, getRetrofitProvider);
      this.storageRepositoryProvider = new StorageRepositoryProvider(htClientComponentParam);
      // Pairs the refresh-token data-source provider with the lazy storage provider; neither is
      // read until a repository is requested.
      this.opRefreshTokenRepositoryProvider = OpRefreshTokenRepository_Factory.create(provideRefreshTokenDataSourceProvider, storageRepositoryProvider);
      this.provideOpHeyTapAuthDataSourceProvider = DiffOPRepositoryModule_OpRepositoryModule_ProvideOpHeyTapAuthDataSourceFactory.create(opRepositoryModuleParam, getRetrofitProvider);
      this.opAuthRepositoryProvider = OpAuthRepository_Factory.create(provideOpHeyTapAuthDataSourceProvider);
      // ProtocolHelper comes only from HelpModule and is used here solely as an input to the
      // view-model provider.
      this.provideProtocolHelperProvider = HelpModule_ProvideProtocolHelperFactory.create(helpModuleParam);
      this.provideOpSubscribeDataSourceProvider = DiffOPRepositoryModule_OpRepositoryModule_ProvideOpSubscribeDataSourceFactory.create(opRepositoryModuleParam, getRetrofitProvider);
      this.opSubscribeRepositoryProvider = OpSubscribeRepository_Factory.create(provideOpSubscribeDataSourceProvider);
      // Comes last because it needs four providers built above. The raw casts turn off generic
      // checks so the compiler accepts these providers as given, and any type mismatch would show
      // only when a value is used.
      this.diffOpAccountViewModelProvider = DiffOpAccountViewModel_Factory.create((Provider) opRefreshTokenRepositoryProvider, (Provider) opAuthRepositoryProvider, provideProtocolHelperProvider, (Provider) opSubscribeRepositoryProvider);
    }

    @Override
    public void injectComponent(DiffOpAccountInject diffOpAccountInject) {
      injectDiffOpAccountInject(diffOpAccountInject);
    }

    private DiffOpAccountInject injectDiffOpAccountInject(DiffOpAccountInject instance) {
      // The dispatching injector is rebuilt on every injectComponent call from the provider fields
      // set in initialize.
      DiffOpAccountInject_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      return instance;
    }

    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      // The second map, keyed by class-name strings, is empty, so only the class-keyed map routes
      // injections.
      return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.emptyMap());
    }

    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      // Five entries, matching the builder's initial size of 5. The raw casts are needed because
      // Java generics are invariant: a Provider of a specific Factory subtype is not a
      // Provider<AndroidInjector.Factory<?>>.
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(5).put(OPContainerActivity.class, (Provider) oPContainerActivitySubcomponentFactoryProvider).put(OpHeyTapAuthActivity.class, (Provider) opHeyTapAuthActivitySubcomponentFactoryProvider).put(OpAuthContainerActivity.class, (Provider) opAuthContainerActivitySubcomponentFactoryProvider).put(IDiffOverseaOPProviderImpl.class, (Provider) iDiffOverseaOPProviderImplSubcomponentFactoryProvider).put(OverseaOpMarketingFragment.class, (Provider) overseaOpMarketingFragmentSubcomponentFactoryProvider).build();
    }

    private Map<Class<? extends ViewModel>, Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel(
        ) {
      // singletonMap gives a one-entry map that cannot be changed; the raw cast widens the
      // DiffOpAccountViewModel provider to Provider<ViewModel>.
      return Collections.<Class<? extends ViewModel>, Provider<ViewModel>>singletonMap(DiffOpAccountViewModel.class, (Provider) diffOpAccountViewModelProvider);
    }

    /**
     * Wraps the host's getRetrofit() in a Provider so the factories set up in initialize ask for
     * Retrofit at get() time instead of when the component is created.
     */
    private static final class GetRetrofitProvider implements Provider<Retrofit> {
      private final HtClientComponent htClientComponent;

      GetRetrofitProvider(HtClientComponent htClientComponent) {
        this.htClientComponent = htClientComponent;
      }

      @Override
      public Retrofit get() {
        // A null from the host throws on each fetch. The result is not stored, so each call
        // returns whatever the host returns at that moment.
        return Preconditions.checkNotNullFromComponent(htClientComponent.getRetrofit());
      }
    }

    /**
     * Same lazy wrapper for the storage repository, read by the refresh-token repository provider.
     */
    private static final class StorageRepositoryProvider implements Provider<IStorageRepository> {
      private final HtClientComponent htClientComponent;

      StorageRepositoryProvider(HtClientComponent htClientComponent) {
        this.htClientComponent = htClientComponent;
      }

      @Override
      public IStorageRepository get() {
        // The storage repository is fetched and null-checked on every get(), not once when the
        // component is created.
        return Preconditions.checkNotNullFromComponent(htClientComponent.storageRepository());
      }
    }
  }
}
