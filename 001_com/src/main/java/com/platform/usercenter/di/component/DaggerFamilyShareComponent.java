/*
 * Builds and wires the object graph for the family-sharing screens and their provider from one
 * HtClientComponent, which supplies Retrofit, the package name and the pad flag. A caller first
 * calls factory().create(htClient) to get the root component, then asks it for a
 * FamilyCoreComponent or FamilyOpenProviderComponent factory and calls create() on that; each
 * child holds the root and reads HtClientComponent through it. Data flows from Retrofit to
 * RemoteFamilyShareDataSource to FamilyShareRepository (together with an IAccountProvider) to
 * FamilyShareViewModel, which is registered in a class-keyed map that feeds one
 * FamilyShareViewModelFactory per core component. The core component injects FamilyShareInject
 * with a DispatchingAndroidInjector whose ten subcomponent factories each inject a single
 * activity, fragment or provider type. The open-provider component does only one job: it hands a
 * fresh repository to FamilyShareProvider.
 */
package com.platform.usercenter.di.component;

import androidx.lifecycle.ViewModel;

import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.core.di.component.HtClientComponent;
import com.platform.usercenter.di.FamilyShareInject;
import com.platform.usercenter.di.FamilyShareInject_MembersInjector;
import com.platform.usercenter.di.module.BaseFamilyShareUiModule_FamilyShareActivityInject;
import com.platform.usercenter.di.module.BaseFamilyShareUiModule_FamilyShareHomeFragmentInject;
import com.platform.usercenter.di.module.BaseFamilyShareUiModule_FamilyShareInviteListFragmentInject;
import com.platform.usercenter.di.module.BaseFamilyShareUiModule_FamilyShareMainFragmentInject;
import com.platform.usercenter.di.module.BaseFamilyShareUiModule_FamilyShareMemberInfoFragmentInject;
import com.platform.usercenter.di.module.BaseFamilyShareUiModule_FamilyShareProviderInject;
import com.platform.usercenter.di.module.BaseFamilyShareUiModule_FamilyShareSendInviteFragmentInject;
import com.platform.usercenter.di.module.BaseFamilyShareUiModule_FamilyShareShowInvitListFragmentInject;
import com.platform.usercenter.di.module.BaseFamilyShareUiModule_FamilyShareShowMemberInfoFragmentInject;
import com.platform.usercenter.di.module.BaseFamilyShareUiModule_FamilyShareStartGuideFragmentInject;
import com.platform.usercenter.di.module.FamilyShareProxyModule;
import com.platform.usercenter.di.module.FamilyShareProxyModule_ProvideAccountProviderFactory;
import com.platform.usercenter.di.module.FamilyShareRepositoryModule;
import com.platform.usercenter.di.module.FamilyShareRepositoryModule_ProvideRemoteAddressDataSourceFactory;
import com.platform.usercenter.family.repository.FamilyShareRepository;
import com.platform.usercenter.family.repository.FamilyShareRepository_Factory;
import com.platform.usercenter.family.repository.remote.RemoteFamilyShareDataSource;
import com.platform.usercenter.family.ui.FamilyShareActivity;
import com.platform.usercenter.family.ui.FamilyShareActivity_MembersInjector;
import com.platform.usercenter.family.ui.FamilyShareHomeFragment;
import com.platform.usercenter.family.ui.FamilyShareHomeFragment_MembersInjector;
import com.platform.usercenter.family.ui.FamilyShareInviteListFragment;
import com.platform.usercenter.family.ui.FamilyShareInviteListFragment_FamilyShareShowInviteListFragment_MembersInjector;
import com.platform.usercenter.family.ui.FamilyShareInviteListFragment_MembersInjector;
import com.platform.usercenter.family.ui.FamilyShareMemberInfoFragment;
import com.platform.usercenter.family.ui.FamilyShareMemberInfoFragment_FamilyShareShowMemberInfoFragment_MembersInjector;
import com.platform.usercenter.family.ui.FamilyShareMemberInfoFragment_MembersInjector;
import com.platform.usercenter.family.ui.FamilyShareMembersFragment;
import com.platform.usercenter.family.ui.FamilyShareMembersFragment_MembersInjector;
import com.platform.usercenter.family.ui.FamilyShareSendInviteFragment;
import com.platform.usercenter.family.ui.FamilyShareSendInviteFragment_MembersInjector;
import com.platform.usercenter.family.ui.FamilyShareStartGuideFragment;
import com.platform.usercenter.family.ui.FamilyShareStartGuideFragment_MembersInjector;
import com.platform.usercenter.family.viewmodel.FamilyShareSessionViewModel;
import com.platform.usercenter.family.viewmodel.FamilyShareSessionViewModel_Factory;
import com.platform.usercenter.family.viewmodel.FamilyShareViewModel;
import com.platform.usercenter.family.viewmodel.FamilyShareViewModelFactory;
import com.platform.usercenter.family.viewmodel.FamilyShareViewModelFactory_Factory;
import com.platform.usercenter.family.viewmodel.FamilyShareViewModel_Factory;
import com.platform.usercenter.provider.FamilyShareProvider;
import com.platform.usercenter.provider.FamilyShareProvider_MembersInjector;
import com.platform.usercenter.support.ui.BaseAccountActivity_MembersInjector;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;

import java.util.Collections;
import java.util.Map;

import retrofit2.Retrofit;

/**
 * Holds the component implementation in nested classes; its only public entry point is the static
 * factory() method, and it is never instantiated.
 */
public final class DaggerFamilyShareComponent {
  /**
   * Private so the class is used only through factory().
   */
  private DaggerFamilyShareComponent() {
  }

  /**
   * Returns a new stateless Factory on each call, so callers may keep it or ask again without
   * sharing any state.
   */
  public static FamilyShareComponent.Factory factory() {
    return new Factory();
  }

  /**
   * Root factory: each call to create builds an independent root component around the
   * HtClientComponent it is given.
   */
  private static final class Factory implements FamilyShareComponent.Factory {
    @Override
    public FamilyShareComponent create(HtClientComponent htClientComponent) {
      // Fails fast with a NullPointerException, before any wiring, if no HtClientComponent is
      // passed.
      Preconditions.checkNotNull(htClientComponent);
      return new FamilyShareComponentImpl(htClientComponent);
    }
  }

  /**
   * Root component. It owns the HtClientComponent reference and the Retrofit provider; every child
   * factory and child component it hands out keeps a pointer back to this instance and reads both
   * fields directly rather than through interface methods.
   */
  private static final class FamilyShareComponentImpl implements FamilyShareComponent {
    /**
     * Self-reference passed to child factories so that each child reaches the same root object.
     */
    private final FamilyShareComponentImpl familyShareComponentImpl = this;

    /**
     * Not final because it is set in initialize; it must be assigned before any child is created,
     * since FamilyCoreComponentImpl passes it into its remote data source provider while wiring.
     * The constructor guarantees this order.
     */
    private Provider<Retrofit> getRetrofitProvider;

    /**
     * Read directly by nested components for getRetrofit, isPad and packageName, each time an
     * injection or data-source build happens, so values are never cached here.
     */
    private final HtClientComponent htClientComponent;

    private FamilyShareComponentImpl(HtClientComponent htClientComponentParam) {

      this.htClientComponent = htClientComponentParam;
      // Runs after the field assignment so the Retrofit provider can capture the same
      // HtClientComponent.
      initialize(htClientComponentParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final HtClientComponent htClientComponentParam) {
      // Wraps the HtClientComponent call in a Provider so that unscoped downstream factories can
      // fetch Retrofit lazily, on each get(), instead of at wiring time.
      this.getRetrofitProvider = new GetRetrofitProvider(htClientComponentParam);
    }

    @Override
    public Retrofit getRetrofit() {
      // Calls through to HtClientComponent every time; checkNotNullFromComponent throws a
      // NullPointerException if that component returns null rather than passing the null on.
      return Preconditions.checkNotNullFromComponent(htClientComponent.getRetrofit());
    }

    @Override
    public FamilyCoreComponent.Factory provideFamilyCoreComponentFactory() {
      // Hands out a new factory on each call; every factory and every core component it creates
      // shares this one root.
      return new FamilyCoreComponentFactory(familyShareComponentImpl);
    }

    @Override
    public FamilyOpenProviderComponent.Factory provideFamilyOpenProviderComponentFactory(
        ) {
      // Same pattern as the core factory: a new factory per call, all bound to this root.
      return new FamilyOpenProviderComponentFactory(familyShareComponentImpl);
    }

    /**
     * Adapter from the HtClientComponent method to a Provider; it keeps no Retrofit instance
     * itself, so each get() reflects whatever HtClientComponent returns at that moment.
     */
    private static final class GetRetrofitProvider implements Provider<Retrofit> {
      private final HtClientComponent htClientComponent;

      GetRetrofitProvider(HtClientComponent htClientComponent) {
        this.htClientComponent = htClientComponent;
      }

      @Override
      public Retrofit get() {
        // Null results from HtClientComponent surface here as a NullPointerException at the point
        // a data source is being built.
        return Preconditions.checkNotNullFromComponent(htClientComponent.getRetrofit());
      }
    }
  }

  /**
   * Creates core components bound to one root; it holds only that root reference and keeps no
   * other state.
   */
  private static final class FamilyCoreComponentFactory implements FamilyCoreComponent.Factory {
    private final FamilyShareComponentImpl familyShareComponentImpl;

    private FamilyCoreComponentFactory(FamilyShareComponentImpl familyShareComponentImpl) {
      this.familyShareComponentImpl = familyShareComponentImpl;
    }

    @Override
    public FamilyCoreComponent create() {
      // New module instances are made on every create, so two core components never share module
      // objects; the root is the only thing they have in common.
      return new FamilyCoreComponentImpl(familyShareComponentImpl, new FamilyShareRepositoryModule(), new FamilyShareProxyModule());
    }
  }

  /**
   * Main feature component. Its initialize builds the provider graph once; its private helper
   * methods build fresh objects on demand for the injection paths that do not go through
   * providers. The nested factory and subcomponent classes all read this instance's fields.
   */
  private static final class FamilyCoreComponentImpl implements FamilyCoreComponent {
    /**
     * Kept for the direct, non-provider path in remoteRemoteFamilyShareDataSource.
     */
    private final FamilyShareRepositoryModule familyShareRepositoryModule;

    /**
     * Kept for the direct account-provider call in familyShareRepository.
     */
    private final FamilyShareProxyModule familyShareProxyModule;

    /**
     * Self-reference captured by the anonymous subcomponent-factory providers so each new factory
     * points back to this core component.
     */
    private final FamilyCoreComponentImpl familyCoreComponentImpl = this;

    private final FamilyShareComponentImpl familyShareComponentImpl;

    /**
     * The one memoized binding in this component: it is wrapped in DoubleCheck, so the activity
     * and every fragment injected through this core component receive the same
     * FamilyShareViewModelFactory instance, while a second core component gets its own.
     */
    private Provider<FamilyShareViewModelFactory> familyShareViewModelFactoryProvider;

    /**
     * This field and the nine after it each hold a Provider whose get() builds a new, stateless
     * subcomponent factory; they are the values of the injector map built in
     * mapOfClassOfAndProviderOfAndroidInjectorFactoryOf.
     */
    private Provider<BaseFamilyShareUiModule_FamilyShareActivityInject.FamilyShareActivitySubcomponent.Factory> familyShareActivitySubcomponentFactoryProvider;

    private Provider<BaseFamilyShareUiModule_FamilyShareHomeFragmentInject.FamilyShareHomeFragmentSubcomponent.Factory> familyShareHomeFragmentSubcomponentFactoryProvider;

    private Provider<BaseFamilyShareUiModule_FamilyShareMainFragmentInject.FamilyShareMembersFragmentSubcomponent.Factory> familyShareMembersFragmentSubcomponentFactoryProvider;

    private Provider<BaseFamilyShareUiModule_FamilyShareInviteListFragmentInject.FamilyShareInviteListFragmentSubcomponent.Factory> familyShareInviteListFragmentSubcomponentFactoryProvider;

    private Provider<BaseFamilyShareUiModule_FamilyShareShowInvitListFragmentInject.FamilyShareShowInviteListFragmentSubcomponent.Factory> familyShareShowInviteListFragmentSubcomponentFactoryProvider;

    private Provider<BaseFamilyShareUiModule_FamilyShareStartGuideFragmentInject.FamilyShareStartGuideFragmentSubcomponent.Factory> familyShareStartGuideFragmentSubcomponentFactoryProvider;

    private Provider<BaseFamilyShareUiModule_FamilyShareMemberInfoFragmentInject.FamilyShareMemberInfoFragmentSubcomponent.Factory> familyShareMemberInfoFragmentSubcomponentFactoryProvider;

    private Provider<BaseFamilyShareUiModule_FamilyShareShowMemberInfoFragmentInject.FamilyShareShowMemberInfoFragmentSubcomponent.Factory> familyShareShowMemberInfoFragmentSubcomponentFactoryProvider;

    private Provider<BaseFamilyShareUiModule_FamilyShareSendInviteFragmentInject.FamilyShareSendInviteFragmentSubcomponent.Factory> familyShareSendInviteFragmentSubcomponentFactoryProvider;

    private Provider<BaseFamilyShareUiModule_FamilyShareProviderInject.FamilyShareProviderSubcomponent.Factory> familyShareProviderSubcomponentFactoryProvider;

    /**
     * This and the next three providers are not memoized, so each get() walks the chain again and
     * produces new objects.
     */
    private Provider<IAccountProvider> provideAccountProvider;

    private Provider<RemoteFamilyShareDataSource> provideRemoteAddressDataSourceProvider;

    private Provider<FamilyShareRepository> familyShareRepositoryProvider;

    private Provider<FamilyShareViewModel> familyShareViewModelProvider;

    /**
     * Maps a ViewModel class to the Provider that creates it; it is the only input of the
     * view-model factory provider.
     */
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

    private FamilyCoreComponentImpl(FamilyShareComponentImpl familyShareComponentImplParam, FamilyShareRepositoryModule familyShareRepositoryModuleParam, FamilyShareProxyModule familyShareProxyModuleParam) {

      this.familyShareComponentImpl = familyShareComponentImplParam;
      this.familyShareProxyModule = familyShareProxyModuleParam;
      this.familyShareRepositoryModule = familyShareRepositoryModuleParam;
      // Runs after all three fields are set; the providers below close over the module parameters
      // and over familyShareComponentImpl.
      initialize(familyShareRepositoryModuleParam, familyShareProxyModuleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final FamilyShareRepositoryModule familyShareRepositoryModuleParam, final FamilyShareProxyModule familyShareProxyModuleParam) {
      // Each of these anonymous providers returns a new factory carrying the root and this core
      // component; nothing is cached, so a factory exists only for the duration of one injection.
      this.familyShareActivitySubcomponentFactoryProvider = new Provider<BaseFamilyShareUiModule_FamilyShareActivityInject.FamilyShareActivitySubcomponent.Factory>() {
        @Override
        public BaseFamilyShareUiModule_FamilyShareActivityInject.FamilyShareActivitySubcomponent.Factory get() {
          return new FamilyShareActivitySubcomponentFactory(familyShareComponentImpl, familyCoreComponentImpl);
        }
      };
      this.familyShareHomeFragmentSubcomponentFactoryProvider = new Provider<BaseFamilyShareUiModule_FamilyShareHomeFragmentInject.FamilyShareHomeFragmentSubcomponent.Factory>() {
        @Override
        public BaseFamilyShareUiModule_FamilyShareHomeFragmentInject.FamilyShareHomeFragmentSubcomponent.Factory get() {
          return new FamilyShareHomeFragmentSubcomponentFactory(familyShareComponentImpl, familyCoreComponentImpl);
        }
      };
      this.familyShareMembersFragmentSubcomponentFactoryProvider = new Provider<BaseFamilyShareUiModule_FamilyShareMainFragmentInject.FamilyShareMembersFragmentSubcomponent.Factory>() {
        @Override
        public BaseFamilyShareUiModule_FamilyShareMainFragmentInject.FamilyShareMembersFragmentSubcomponent.Factory get() {
          return new FamilyShareMembersFragmentSubcomponentFactory(familyShareComponentImpl, familyCoreComponentImpl);
        }
      };
      this.familyShareInviteListFragmentSubcomponentFactoryProvider = new Provider<BaseFamilyShareUiModule_FamilyShareInviteListFragmentInject.FamilyShareInviteListFragmentSubcomponent.Factory>() {
        @Override
        public BaseFamilyShareUiModule_FamilyShareInviteListFragmentInject.FamilyShareInviteListFragmentSubcomponent.Factory get() {
          return new FamilyShareInviteListFragmentSubcomponentFactory(familyShareComponentImpl, familyCoreComponentImpl);
        }
      };
      this.familyShareShowInviteListFragmentSubcomponentFactoryProvider = new Provider<BaseFamilyShareUiModule_FamilyShareShowInvitListFragmentInject.FamilyShareShowInviteListFragmentSubcomponent.Factory>() {
        @Override
        public BaseFamilyShareUiModule_FamilyShareShowInvitListFragmentInject.FamilyShareShowInviteListFragmentSubcomponent.Factory get() {
          return new FamilyShareShowInviteListFragmentSubcomponentFactory(familyShareComponentImpl, familyCoreComponentImpl);
        }
      };
      this.familyShareStartGuideFragmentSubcomponentFactoryProvider = new Provider<BaseFamilyShareUiModule_FamilyShareStartGuideFragmentInject.FamilyShareStartGuideFragmentSubcomponent.Factory>() {
        @Override
        public BaseFamilyShareUiModule_FamilyShareStartGuideFragmentInject.FamilyShareStartGuideFragmentSubcomponent.Factory get() {
          return new FamilyShareStartGuideFragmentSubcomponentFactory(familyShareComponentImpl, familyCoreComponentImpl);
        }
      };
      this.familyShareMemberInfoFragmentSubcomponentFactoryProvider = new Provider<BaseFamilyShareUiModule_FamilyShareMemberInfoFragmentInject.FamilyShareMemberInfoFragmentSubcomponent.Factory>() {
        @Override
        public BaseFamilyShareUiModule_FamilyShareMemberInfoFragmentInject.FamilyShareMemberInfoFragmentSubcomponent.Factory get() {
          return new FamilyShareMemberInfoFragmentSubcomponentFactory(familyShareComponentImpl, familyCoreComponentImpl);
        }
      };
      this.familyShareShowMemberInfoFragmentSubcomponentFactoryProvider = new Provider<BaseFamilyShareUiModule_FamilyShareShowMemberInfoFragmentInject.FamilyShareShowMemberInfoFragmentSubcomponent.Factory>() {
        @Override
        public BaseFamilyShareUiModule_FamilyShareShowMemberInfoFragmentInject.FamilyShareShowMemberInfoFragmentSubcomponent.Factory get() {
          return new FamilyShareShowMemberInfoFragmentSubcomponentFactory(familyShareComponentImpl, familyCoreComponentImpl);
        }
      };
      this.familyShareSendInviteFragmentSubcomponentFactoryProvider = new Provider<BaseFamilyShareUiModule_FamilyShareSendInviteFragmentInject.FamilyShareSendInviteFragmentSubcomponent.Factory>() {
        @Override
        public BaseFamilyShareUiModule_FamilyShareSendInviteFragmentInject.FamilyShareSendInviteFragmentSubcomponent.Factory get() {
          return new FamilyShareSendInviteFragmentSubcomponentFactory(familyShareComponentImpl, familyCoreComponentImpl);
        }
      };
      this.familyShareProviderSubcomponentFactoryProvider = new Provider<BaseFamilyShareUiModule_FamilyShareProviderInject.FamilyShareProviderSubcomponent.Factory>() {
        @Override
        public BaseFamilyShareUiModule_FamilyShareProviderInject.FamilyShareProviderSubcomponent.Factory get() {
          return new FamilyShareProviderSubcomponentFactory(familyShareComponentImpl, familyCoreComponentImpl);
        }
      };
      // The account and data-source providers must be assigned before the repository provider,
      // because FamilyShareRepository_Factory.create receives the current field values; if the
      // order were swapped it would be handed null references.
      this.provideAccountProvider = FamilyShareProxyModule_ProvideAccountProviderFactory.create(familyShareProxyModuleParam);
      // Uses the root's lazy Retrofit provider, so Retrofit is fetched from HtClientComponent only
      // when a data source is first requested, not while this component is constructed.
      this.provideRemoteAddressDataSourceProvider = FamilyShareRepositoryModule_ProvideRemoteAddressDataSourceFactory.create(familyShareRepositoryModuleParam, familyShareComponentImpl.getRetrofitProvider);
      // Each get() yields a new repository built from a new account provider and a new remote data
      // source.
      this.familyShareRepositoryProvider = FamilyShareRepository_Factory.create(provideAccountProvider, provideRemoteAddressDataSourceProvider);
      // The raw Provider cast lets the repository provider match the parameter type the ViewModel
      // factory expects.
      this.familyShareViewModelProvider = FamilyShareViewModel_Factory.create((Provider) familyShareRepositoryProvider);
      // Two entries, keyed by ViewModel class. Looking up FamilyShareViewModel.class returns
      // familyShareViewModelProvider, whose get() builds a repository, then a data source, then
      // reads Retrofit; the session ViewModel entry needs no dependencies. The map must be built
      // before the next line captures it.
      this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(2)
        .put(FamilyShareSessionViewModel.class, (Provider) FamilyShareSessionViewModel_Factory.create())
        .put(FamilyShareViewModel.class, familyShareViewModelProvider)
        .build();
      // DoubleCheck keeps the first result, so the map and its providers are read into one
      // FamilyShareViewModelFactory which then serves every later get() on this core component.
      this.familyShareViewModelFactoryProvider = DoubleCheck.provider(FamilyShareViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
    }

    /**
     * Public entry point: fills FamilyShareInject with the dispatching injector for this core
     * component.
     */
    @Override
    public void injectComponent(FamilyShareInject shareInject) {
      injectFamilyShareInject(shareInject);
    }

    /**
     * Direct path that bypasses the providers: each call builds a new data source and reads
     * Retrofit from HtClientComponent at that moment, throwing a NullPointerException if it is
     * null.
     */
    private RemoteFamilyShareDataSource remoteRemoteFamilyShareDataSource(
        ) {
      return FamilyShareRepositoryModule_ProvideRemoteAddressDataSourceFactory.provideRemoteAddressDataSource(familyShareRepositoryModule, Preconditions.checkNotNullFromComponent(familyShareComponentImpl.htClientComponent.getRetrofit()));
    }

    /**
     * Builds a new ten-entry map on each call, keyed by the exact activity, fragment or provider
     * class, including the two nested fragment classes, which get keys of their own. The raw
     * Provider casts fit the specific subcomponent factory types into the shared wildcard value
     * type.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(10)
        .put(FamilyShareActivity.class, (Provider) familyShareActivitySubcomponentFactoryProvider)
        .put(FamilyShareHomeFragment.class, (Provider) familyShareHomeFragmentSubcomponentFactoryProvider)
        .put(FamilyShareMembersFragment.class, (Provider) familyShareMembersFragmentSubcomponentFactoryProvider)
        .put(FamilyShareInviteListFragment.class, (Provider) familyShareInviteListFragmentSubcomponentFactoryProvider)
        .put(FamilyShareInviteListFragment.FamilyShareShowInviteListFragment.class, (Provider) familyShareShowInviteListFragmentSubcomponentFactoryProvider)
        .put(FamilyShareStartGuideFragment.class, (Provider) familyShareStartGuideFragmentSubcomponentFactoryProvider)
        .put(FamilyShareMemberInfoFragment.class, (Provider) familyShareMemberInfoFragmentSubcomponentFactoryProvider)
        .put(FamilyShareMemberInfoFragment.FamilyShareShowMemberInfoFragment.class, (Provider) familyShareShowMemberInfoFragmentSubcomponentFactoryProvider)
        .put(FamilyShareSendInviteFragment.class, (Provider) familyShareSendInviteFragmentSubcomponentFactoryProvider)
        .put(FamilyShareProvider.class, (Provider) familyShareProviderSubcomponentFactoryProvider)
        .build();
    }

    /**
     * The class-keyed map is the only source of bindings; the second map argument is empty, so no
     * string-keyed entries are added.
     */
    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.emptyMap());
    }

    /**
     * Direct path: each call builds a new repository with a new account provider and data source,
     * separate from any repository that the ViewModel providers create.
     */
    private FamilyShareRepository familyShareRepository() {
      return FamilyShareRepository_Factory.newInstance(FamilyShareProxyModule_ProvideAccountProviderFactory.provideAccountProvider(
          familyShareProxyModule), remoteRemoteFamilyShareDataSource());
    }

    /**
     * Each call creates a new injector over a new map, but the map values are the same provider
     * fields, so all injectors from this core component end up at the same memoized view-model
     * factory.
     */
    private FamilyShareInject injectFamilyShareInject(FamilyShareInject familyShareInstance) {
      FamilyShareInject_MembersInjector.injectAndroidInjector(familyShareInstance, dispatchingAndroidInjectorOfObject());
      return familyShareInstance;
    }

    /**
     * Factory for the activity subcomponent; like the nine factories below it, it only carries the
     * root and core references into each new subcomponent.
     */
    private static final class FamilyShareActivitySubcomponentFactory implements BaseFamilyShareUiModule_FamilyShareActivityInject.FamilyShareActivitySubcomponent.Factory {
      private final FamilyShareComponentImpl familyShareComponentImpl;

      private final FamilyCoreComponentImpl familyCoreComponentImpl;

      private FamilyShareActivitySubcomponentFactory(FamilyShareComponentImpl familyShareComponentImpl, FamilyCoreComponentImpl familyCoreComponentImpl) {
        this.familyShareComponentImpl = familyShareComponentImpl;
        this.familyCoreComponentImpl = familyCoreComponentImpl;
      }

      @Override
      public BaseFamilyShareUiModule_FamilyShareActivityInject.FamilyShareActivitySubcomponent create(FamilyShareActivity familyShareActivityParam) {
        // The activity is only null-checked here; the subcomponent keeps no reference to it, and
        // the members are set on the instance passed to inject.
        Preconditions.checkNotNull(familyShareActivityParam);
        return new FamilyShareActivitySubcomponentImpl(familyShareComponentImpl, familyCoreComponentImpl, familyShareActivityParam);
      }
    }

    /**
     * Same shape as the activity factory, for the home fragment.
     */
    private static final class FamilyShareHomeFragmentSubcomponentFactory implements BaseFamilyShareUiModule_FamilyShareHomeFragmentInject.FamilyShareHomeFragmentSubcomponent.Factory {
      private final FamilyShareComponentImpl familyShareComponentImpl;

      private final FamilyCoreComponentImpl familyCoreComponentImpl;

      private FamilyShareHomeFragmentSubcomponentFactory(FamilyShareComponentImpl familyShareComponentImpl, FamilyCoreComponentImpl familyCoreComponentImpl) {
        this.familyShareComponentImpl = familyShareComponentImpl;
        this.familyCoreComponentImpl = familyCoreComponentImpl;
      }

      @Override
      public BaseFamilyShareUiModule_FamilyShareHomeFragmentInject.FamilyShareHomeFragmentSubcomponent create(FamilyShareHomeFragment familyShareHomeFragmentParam) {
        Preconditions.checkNotNull(familyShareHomeFragmentParam);
        return new FamilyShareHomeFragmentSubcomponentImpl(familyShareComponentImpl, familyCoreComponentImpl, familyShareHomeFragmentParam);
      }
    }

    /**
     * Same shape, for the members fragment; its interface is nested under the main-fragment module
     * type.
     */
    private static final class FamilyShareMembersFragmentSubcomponentFactory implements BaseFamilyShareUiModule_FamilyShareMainFragmentInject.FamilyShareMembersFragmentSubcomponent.Factory {
      private final FamilyShareComponentImpl familyShareComponentImpl;

      private final FamilyCoreComponentImpl familyCoreComponentImpl;

      private FamilyShareMembersFragmentSubcomponentFactory(FamilyShareComponentImpl familyShareComponentImpl, FamilyCoreComponentImpl familyCoreComponentImpl) {
        this.familyShareComponentImpl = familyShareComponentImpl;
        this.familyCoreComponentImpl = familyCoreComponentImpl;
      }

      @Override
      public BaseFamilyShareUiModule_FamilyShareMainFragmentInject.FamilyShareMembersFragmentSubcomponent create(FamilyShareMembersFragment familyShareMembersFragmentParam) {
        Preconditions.checkNotNull(familyShareMembersFragmentParam);
        return new FamilyShareMembersFragmentSubcomponentImpl(familyShareComponentImpl, familyCoreComponentImpl, familyShareMembersFragmentParam);
      }
    }

    /**
     * Same shape, for the invite-list fragment.
     */
    private static final class FamilyShareInviteListFragmentSubcomponentFactory implements BaseFamilyShareUiModule_FamilyShareInviteListFragmentInject.FamilyShareInviteListFragmentSubcomponent.Factory {
      private final FamilyShareComponentImpl familyShareComponentImpl;

      private final FamilyCoreComponentImpl familyCoreComponentImpl;

      private FamilyShareInviteListFragmentSubcomponentFactory(FamilyShareComponentImpl familyShareComponentImpl, FamilyCoreComponentImpl familyCoreComponentImpl) {
        this.familyShareComponentImpl = familyShareComponentImpl;
        this.familyCoreComponentImpl = familyCoreComponentImpl;
      }

      @Override
      public BaseFamilyShareUiModule_FamilyShareInviteListFragmentInject.FamilyShareInviteListFragmentSubcomponent create(FamilyShareInviteListFragment familyShareInviteListFragmentParam) {
        Preconditions.checkNotNull(familyShareInviteListFragmentParam);
        return new FamilyShareInviteListFragmentSubcomponentImpl(familyShareComponentImpl, familyCoreComponentImpl, familyShareInviteListFragmentParam);
      }
    }

    /**
     * Same shape, for the nested show-invite-list fragment, which has its own map key apart from
     * its outer class.
     */
    private static final class FamilyShareShowInviteListFragmentSubcomponentFactory implements BaseFamilyShareUiModule_FamilyShareShowInvitListFragmentInject.FamilyShareShowInviteListFragmentSubcomponent.Factory {
      private final FamilyShareComponentImpl familyShareComponentImpl;

      private final FamilyCoreComponentImpl familyCoreComponentImpl;

      private FamilyShareShowInviteListFragmentSubcomponentFactory(FamilyShareComponentImpl familyShareComponentImpl, FamilyCoreComponentImpl familyCoreComponentImpl) {
        this.familyShareComponentImpl = familyShareComponentImpl;
        this.familyCoreComponentImpl = familyCoreComponentImpl;
      }

      @Override
      public BaseFamilyShareUiModule_FamilyShareShowInvitListFragmentInject.FamilyShareShowInviteListFragmentSubcomponent create(FamilyShareInviteListFragment.FamilyShareShowInviteListFragment familyShowInviteListFragmentParam) {
        Preconditions.checkNotNull(familyShowInviteListFragmentParam);
        return new FamilyShareShowInviteListFragmentSubcomponentImpl(familyShareComponentImpl, familyCoreComponentImpl, familyShowInviteListFragmentParam);
      }
    }

    /**
     * Same shape, for the start-guide fragment.
     */
    private static final class FamilyShareStartGuideFragmentSubcomponentFactory implements BaseFamilyShareUiModule_FamilyShareStartGuideFragmentInject.FamilyShareStartGuideFragmentSubcomponent.Factory {
      private final FamilyShareComponentImpl familyShareComponentImpl;

      private final FamilyCoreComponentImpl familyCoreComponentImpl;

      private FamilyShareStartGuideFragmentSubcomponentFactory(FamilyShareComponentImpl familyShareComponentImpl, FamilyCoreComponentImpl familyCoreComponentImpl) {
        this.familyShareComponentImpl = familyShareComponentImpl;
        this.familyCoreComponentImpl = familyCoreComponentImpl;
      }

      @Override
      public BaseFamilyShareUiModule_FamilyShareStartGuideFragmentInject.FamilyShareStartGuideFragmentSubcomponent create(FamilyShareStartGuideFragment familyShareStartGuideFragmentParam) {
        Preconditions.checkNotNull(familyShareStartGuideFragmentParam);
        return new FamilyShareStartGuideFragmentSubcomponentImpl(familyShareComponentImpl, familyCoreComponentImpl, familyShareStartGuideFragmentParam);
      }
    }

    /**
     * Same shape, for the member-info fragment.
     */
    private static final class FamilyShareMemberInfoFragmentSubcomponentFactory implements BaseFamilyShareUiModule_FamilyShareMemberInfoFragmentInject.FamilyShareMemberInfoFragmentSubcomponent.Factory {
      private final FamilyShareComponentImpl familyShareComponentImpl;

      private final FamilyCoreComponentImpl familyCoreComponentImpl;

      private FamilyShareMemberInfoFragmentSubcomponentFactory(FamilyShareComponentImpl familyShareComponentImpl, FamilyCoreComponentImpl familyCoreComponentImpl) {
        this.familyShareComponentImpl = familyShareComponentImpl;
        this.familyCoreComponentImpl = familyCoreComponentImpl;
      }

      @Override
      public BaseFamilyShareUiModule_FamilyShareMemberInfoFragmentInject.FamilyShareMemberInfoFragmentSubcomponent create(FamilyShareMemberInfoFragment familyShareMemberInfoFragmentParam) {
        Preconditions.checkNotNull(familyShareMemberInfoFragmentParam);
        return new FamilyShareMemberInfoFragmentSubcomponentImpl(familyShareComponentImpl, familyCoreComponentImpl, familyShareMemberInfoFragmentParam);
      }
    }

    /**
     * Same shape, for the nested show-member-info fragment.
     */
    private static final class FamilyShareShowMemberInfoFragmentSubcomponentFactory implements BaseFamilyShareUiModule_FamilyShareShowMemberInfoFragmentInject.FamilyShareShowMemberInfoFragmentSubcomponent.Factory {
      private final FamilyShareComponentImpl familyShareComponentImpl;

      private final FamilyCoreComponentImpl familyCoreComponentImpl;

      private FamilyShareShowMemberInfoFragmentSubcomponentFactory(FamilyShareComponentImpl familyShareComponentImpl, FamilyCoreComponentImpl familyCoreComponentImpl) {
        this.familyShareComponentImpl = familyShareComponentImpl;
        this.familyCoreComponentImpl = familyCoreComponentImpl;
      }

      @Override
      public BaseFamilyShareUiModule_FamilyShareShowMemberInfoFragmentInject.FamilyShareShowMemberInfoFragmentSubcomponent create(FamilyShareMemberInfoFragment.FamilyShareShowMemberInfoFragment familyShowMemberInfoFragmentParam) {
        Preconditions.checkNotNull(familyShowMemberInfoFragmentParam);
        return new FamilyShareShowMemberInfoFragmentSubcomponentImpl(familyShareComponentImpl, familyCoreComponentImpl, familyShowMemberInfoFragmentParam);
      }
    }

    /**
     * Same shape, for the send-invite fragment.
     */
    private static final class FamilyShareSendInviteFragmentSubcomponentFactory implements BaseFamilyShareUiModule_FamilyShareSendInviteFragmentInject.FamilyShareSendInviteFragmentSubcomponent.Factory {
      private final FamilyShareComponentImpl familyShareComponentImpl;

      private final FamilyCoreComponentImpl familyCoreComponentImpl;

      private FamilyShareSendInviteFragmentSubcomponentFactory(FamilyShareComponentImpl familyShareComponentImpl, FamilyCoreComponentImpl familyCoreComponentImpl) {
        this.familyShareComponentImpl = familyShareComponentImpl;
        this.familyCoreComponentImpl = familyCoreComponentImpl;
      }

      @Override
      public BaseFamilyShareUiModule_FamilyShareSendInviteFragmentInject.FamilyShareSendInviteFragmentSubcomponent create(FamilyShareSendInviteFragment familyShareSendInviteFragmentParam) {
        Preconditions.checkNotNull(familyShareSendInviteFragmentParam);
        return new FamilyShareSendInviteFragmentSubcomponentImpl(familyShareComponentImpl, familyCoreComponentImpl, familyShareSendInviteFragmentParam);
      }
    }

    /**
     * Same shape, for FamilyShareProvider; its subcomponent injects a repository rather than a
     * view-model factory.
     */
    private static final class FamilyShareProviderSubcomponentFactory implements BaseFamilyShareUiModule_FamilyShareProviderInject.FamilyShareProviderSubcomponent.Factory {
      private final FamilyShareComponentImpl familyShareComponentImpl;

      private final FamilyCoreComponentImpl familyCoreComponentImpl;

      private FamilyShareProviderSubcomponentFactory(FamilyShareComponentImpl familyShareComponentImpl, FamilyCoreComponentImpl familyCoreComponentImpl) {
        this.familyShareComponentImpl = familyShareComponentImpl;
        this.familyCoreComponentImpl = familyCoreComponentImpl;
      }

      @Override
      public BaseFamilyShareUiModule_FamilyShareProviderInject.FamilyShareProviderSubcomponent create(FamilyShareProvider familyShareProviderParam) {
        Preconditions.checkNotNull(familyShareProviderParam);
        return new FamilyShareProviderSubcomponentImpl(familyShareComponentImpl, familyCoreComponentImpl, familyShareProviderParam);
      }
    }

    /**
     * Injects FamilyShareActivity with the pad flag and the view-model factory provider; it holds
     * no per-activity state.
     */
    private static final class FamilyShareActivitySubcomponentImpl implements BaseFamilyShareUiModule_FamilyShareActivityInject.FamilyShareActivitySubcomponent {
      private final FamilyShareComponentImpl familyShareComponentImpl;

      private final FamilyCoreComponentImpl familyCoreComponentImpl;

      private final FamilyShareActivitySubcomponentImpl familyShareActivitySubcomponentImpl = this;

      private FamilyShareActivitySubcomponentImpl(FamilyShareComponentImpl familyShareComponentImpl, FamilyCoreComponentImpl familyCoreComponentImpl, FamilyShareActivity familyShareActivityParam) {

        this.familyShareComponentImpl = familyShareComponentImpl;
        this.familyCoreComponentImpl = familyCoreComponentImpl;
      }

      @Override
      public void inject(FamilyShareActivity familyShareActivity) {
        injectFamilyShareActivity(familyShareActivity);
      }

      private FamilyShareActivity injectFamilyShareActivity(FamilyShareActivity instance) {
        // The pad flag is read from HtClientComponent on each injection, not cached in the
        // component.
        BaseAccountActivity_MembersInjector.injectMIsPad(instance, familyShareComponentImpl.htClientComponent.isPad());
        // The activity receives the memoized Provider itself rather than an instance, so it can
        // obtain the factory later; every get() returns the same object the fragments receive.
        FamilyShareActivity_MembersInjector.injectMFactoryProvider(instance, (Provider) familyCoreComponentImpl.familyShareViewModelFactoryProvider);
        return instance;
      }
    }

    /**
     * Injects the home fragment with the shared view-model factory.
     */
    private static final class FamilyShareHomeFragmentSubcomponentImpl implements BaseFamilyShareUiModule_FamilyShareHomeFragmentInject.FamilyShareHomeFragmentSubcomponent {
      private final FamilyShareComponentImpl familyShareComponentImpl;

      private final FamilyCoreComponentImpl familyCoreComponentImpl;

      private final FamilyShareHomeFragmentSubcomponentImpl familyShareHomeFragmentSubcomponentImpl = this;

      private FamilyShareHomeFragmentSubcomponentImpl(FamilyShareComponentImpl familyShareComponentImpl, FamilyCoreComponentImpl familyCoreComponentImpl, FamilyShareHomeFragment familyShareHomeFragmentParam) {

        this.familyShareComponentImpl = familyShareComponentImpl;
        this.familyCoreComponentImpl = familyCoreComponentImpl;
      }

      @Override
      public void inject(FamilyShareHomeFragment familyShareHomeFragment) {
        injectFamilyShareHomeFragment(familyShareHomeFragment);
      }

      private FamilyShareHomeFragment injectFamilyShareHomeFragment(
          FamilyShareHomeFragment instance) {
        // get() on the DoubleCheck provider creates the factory on its first call and returns that
        // same instance to every later caller in this core component.
        FamilyShareHomeFragment_MembersInjector.injectMFactory(instance, familyCoreComponentImpl.familyShareViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Injects the members fragment with the shared view-model factory and the package name.
     */
    private static final class FamilyShareMembersFragmentSubcomponentImpl implements BaseFamilyShareUiModule_FamilyShareMainFragmentInject.FamilyShareMembersFragmentSubcomponent {
      private final FamilyShareComponentImpl familyShareComponentImpl;

      private final FamilyCoreComponentImpl familyCoreComponentImpl;

      private final FamilyShareMembersFragmentSubcomponentImpl familyShareMembersFragmentSubcomponentImpl = this;

      private FamilyShareMembersFragmentSubcomponentImpl(FamilyShareComponentImpl familyShareComponentImpl, FamilyCoreComponentImpl familyCoreComponentImpl, FamilyShareMembersFragment familyShareMembersFragmentParam) {

        this.familyShareComponentImpl = familyShareComponentImpl;
        this.familyCoreComponentImpl = familyCoreComponentImpl;
      }

      @Override
      public void inject(FamilyShareMembersFragment familyShareMembersFragment) {
        injectFamilyShareMembersFragment(familyShareMembersFragment);
      }

      private FamilyShareMembersFragment injectFamilyShareMembersFragment(
          FamilyShareMembersFragment instance) {
        FamilyShareMembersFragment_MembersInjector.injectMFactory(instance, familyCoreComponentImpl.familyShareViewModelFactoryProvider.get());
        // The package name is fetched at injection time; a null from HtClientComponent throws a
        // NullPointerException here instead of reaching the fragment.
        FamilyShareMembersFragment_MembersInjector.injectMPackageName(instance, Preconditions.checkNotNullFromComponent(familyShareComponentImpl.htClientComponent.packageName()));
        return instance;
      }
    }

    /**
     * Injects the invite-list fragment with the shared view-model factory.
     */
    private static final class FamilyShareInviteListFragmentSubcomponentImpl implements BaseFamilyShareUiModule_FamilyShareInviteListFragmentInject.FamilyShareInviteListFragmentSubcomponent {
      private final FamilyShareComponentImpl familyShareComponentImpl;

      private final FamilyCoreComponentImpl familyCoreComponentImpl;

      private final FamilyShareInviteListFragmentSubcomponentImpl familyShareInviteListFragmentSubcomponentImpl = this;

      private FamilyShareInviteListFragmentSubcomponentImpl(FamilyShareComponentImpl familyShareComponentImpl, FamilyCoreComponentImpl familyCoreComponentImpl, FamilyShareInviteListFragment familyShareInviteListFragmentParam) {

        this.familyShareComponentImpl = familyShareComponentImpl;
        this.familyCoreComponentImpl = familyCoreComponentImpl;
      }

      @Override
      public void inject(FamilyShareInviteListFragment familyShareInviteListFragment) {
        injectFamilyShareInviteListFragment(familyShareInviteListFragment);
      }

      private FamilyShareInviteListFragment injectFamilyShareInviteListFragment(
          FamilyShareInviteListFragment instance) {
        // Same memoized factory instance as the other screens of this core component.
        FamilyShareInviteListFragment_MembersInjector.injectMFactory(instance, familyCoreComponentImpl.familyShareViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Injects the nested show-invite-list fragment, which uses a members injector of its own apart
     * from the outer fragment's.
     */
    private static final class FamilyShareShowInviteListFragmentSubcomponentImpl implements BaseFamilyShareUiModule_FamilyShareShowInvitListFragmentInject.FamilyShareShowInviteListFragmentSubcomponent {
      private final FamilyShareComponentImpl familyShareComponentImpl;

      private final FamilyCoreComponentImpl familyCoreComponentImpl;

      private final FamilyShareShowInviteListFragmentSubcomponentImpl familyShareShowInviteListFragmentSubcomponentImpl = this;

      private FamilyShareShowInviteListFragmentSubcomponentImpl(FamilyShareComponentImpl familyShareComponentImpl, FamilyCoreComponentImpl familyCoreComponentImpl, FamilyShareInviteListFragment.FamilyShareShowInviteListFragment familyShowInviteListFragmentParam) {

        this.familyShareComponentImpl = familyShareComponentImpl;
        this.familyCoreComponentImpl = familyCoreComponentImpl;
      }

      @Override
      public void inject(
          FamilyShareInviteListFragment.FamilyShareShowInviteListFragment familyShowInviteListFragment) {
        injectFamilyShareShowInviteListFragment(familyShowInviteListFragment);
      }

      private FamilyShareInviteListFragment.FamilyShareShowInviteListFragment injectFamilyShareShowInviteListFragment(
          FamilyShareInviteListFragment.FamilyShareShowInviteListFragment instance) {
        // Same memoized factory instance as the other screens of this core component.
        FamilyShareInviteListFragment_FamilyShareShowInviteListFragment_MembersInjector.injectMFactory(instance, familyCoreComponentImpl.familyShareViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Injects the start-guide fragment with the shared view-model factory.
     */
    private static final class FamilyShareStartGuideFragmentSubcomponentImpl implements BaseFamilyShareUiModule_FamilyShareStartGuideFragmentInject.FamilyShareStartGuideFragmentSubcomponent {
      private final FamilyShareComponentImpl familyShareComponentImpl;

      private final FamilyCoreComponentImpl familyCoreComponentImpl;

      private final FamilyShareStartGuideFragmentSubcomponentImpl familyShareStartGuideFragmentSubcomponentImpl = this;

      private FamilyShareStartGuideFragmentSubcomponentImpl(FamilyShareComponentImpl familyShareComponentImpl, FamilyCoreComponentImpl familyCoreComponentImpl, FamilyShareStartGuideFragment familyShareStartGuideFragmentParam) {

        this.familyShareComponentImpl = familyShareComponentImpl;
        this.familyCoreComponentImpl = familyCoreComponentImpl;
      }

      @Override
      public void inject(FamilyShareStartGuideFragment familyShareStartGuideFragment) {
        injectFamilyShareStartGuideFragment(familyShareStartGuideFragment);
      }

      private FamilyShareStartGuideFragment injectFamilyShareStartGuideFragment(
          FamilyShareStartGuideFragment instance) {
        // Same memoized factory instance as the other screens of this core component.
        FamilyShareStartGuideFragment_MembersInjector.injectMFactory(instance, familyCoreComponentImpl.familyShareViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Injects the member-info fragment with the shared view-model factory.
     */
    private static final class FamilyShareMemberInfoFragmentSubcomponentImpl implements BaseFamilyShareUiModule_FamilyShareMemberInfoFragmentInject.FamilyShareMemberInfoFragmentSubcomponent {
      private final FamilyShareComponentImpl familyShareComponentImpl;

      private final FamilyCoreComponentImpl familyCoreComponentImpl;

      private final FamilyShareMemberInfoFragmentSubcomponentImpl familyShareMemberInfoFragmentSubcomponentImpl = this;

      private FamilyShareMemberInfoFragmentSubcomponentImpl(FamilyShareComponentImpl familyShareComponentImpl, FamilyCoreComponentImpl familyCoreComponentImpl, FamilyShareMemberInfoFragment familyShareMemberInfoFragmentParam) {

        this.familyShareComponentImpl = familyShareComponentImpl;
        this.familyCoreComponentImpl = familyCoreComponentImpl;
      }

      @Override
      public void inject(FamilyShareMemberInfoFragment familyShareMemberInfoFragment) {
        injectFamilyShareMemberInfoFragment(familyShareMemberInfoFragment);
      }

      private FamilyShareMemberInfoFragment injectFamilyShareMemberInfoFragment(
          FamilyShareMemberInfoFragment instance) {
        // Same memoized factory instance as the other screens of this core component.
        FamilyShareMemberInfoFragment_MembersInjector.injectMFactory(instance, familyCoreComponentImpl.familyShareViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Injects the nested show-member-info fragment with the shared view-model factory and the pad
     * flag.
     */
    private static final class FamilyShareShowMemberInfoFragmentSubcomponentImpl implements BaseFamilyShareUiModule_FamilyShareShowMemberInfoFragmentInject.FamilyShareShowMemberInfoFragmentSubcomponent {
      private final FamilyShareComponentImpl familyShareComponentImpl;

      private final FamilyCoreComponentImpl familyCoreComponentImpl;

      private final FamilyShareShowMemberInfoFragmentSubcomponentImpl familyShareShowMemberInfoFragmentSubcomponentImpl = this;

      private FamilyShareShowMemberInfoFragmentSubcomponentImpl(FamilyShareComponentImpl familyShareComponentImpl, FamilyCoreComponentImpl familyCoreComponentImpl, FamilyShareMemberInfoFragment.FamilyShareShowMemberInfoFragment familyShowMemberInfoFragmentParam) {

        this.familyShareComponentImpl = familyShareComponentImpl;
        this.familyCoreComponentImpl = familyCoreComponentImpl;
      }

      @Override
      public void inject(
          FamilyShareMemberInfoFragment.FamilyShareShowMemberInfoFragment familyShowMemberInfoFragment) {
        injectFamilyShareShowMemberInfoFragment(familyShowMemberInfoFragment);
      }

      private FamilyShareMemberInfoFragment.FamilyShareShowMemberInfoFragment injectFamilyShareShowMemberInfoFragment(
          FamilyShareMemberInfoFragment.FamilyShareShowMemberInfoFragment instance) {
        FamilyShareMemberInfoFragment_FamilyShareShowMemberInfoFragment_MembersInjector.injectMFactory(instance, familyCoreComponentImpl.familyShareViewModelFactoryProvider.get());
        // Like the activity, this fragment reads the pad flag from HtClientComponent at injection
        // time.
        FamilyShareMemberInfoFragment_FamilyShareShowMemberInfoFragment_MembersInjector.injectIsPad(instance, familyShareComponentImpl.htClientComponent.isPad());
        return instance;
      }
    }

    /**
     * Injects the send-invite fragment with the shared view-model factory.
     */
    private static final class FamilyShareSendInviteFragmentSubcomponentImpl implements BaseFamilyShareUiModule_FamilyShareSendInviteFragmentInject.FamilyShareSendInviteFragmentSubcomponent {
      private final FamilyShareComponentImpl familyShareComponentImpl;

      private final FamilyCoreComponentImpl familyCoreComponentImpl;

      private final FamilyShareSendInviteFragmentSubcomponentImpl familyShareSendInviteFragmentSubcomponentImpl = this;

      private FamilyShareSendInviteFragmentSubcomponentImpl(FamilyShareComponentImpl familyShareComponentImpl, FamilyCoreComponentImpl familyCoreComponentImpl, FamilyShareSendInviteFragment familyShareSendInviteFragmentParam) {

        this.familyShareComponentImpl = familyShareComponentImpl;
        this.familyCoreComponentImpl = familyCoreComponentImpl;
      }

      @Override
      public void inject(FamilyShareSendInviteFragment familyShareSendInviteFragment) {
        injectFamilyShareSendInviteFragment(familyShareSendInviteFragment);
      }

      private FamilyShareSendInviteFragment injectFamilyShareSendInviteFragment(
          FamilyShareSendInviteFragment instance) {
        // Same memoized factory instance as the other screens of this core component.
        FamilyShareSendInviteFragment_MembersInjector.injectMFactory(instance, familyCoreComponentImpl.familyShareViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Injects FamilyShareProvider through the core component's direct repository path.
     */
    private static final class FamilyShareProviderSubcomponentImpl implements BaseFamilyShareUiModule_FamilyShareProviderInject.FamilyShareProviderSubcomponent {
      private final FamilyShareComponentImpl familyShareComponentImpl;

      private final FamilyCoreComponentImpl familyCoreComponentImpl;

      private final FamilyShareProviderSubcomponentImpl familyShareProviderSubcomponentImpl = this;

      private FamilyShareProviderSubcomponentImpl(FamilyShareComponentImpl familyShareComponentImpl, FamilyCoreComponentImpl familyCoreComponentImpl, FamilyShareProvider familyShareProviderParam) {

        this.familyShareComponentImpl = familyShareComponentImpl;
        this.familyCoreComponentImpl = familyCoreComponentImpl;
      }

      @Override
      public void inject(FamilyShareProvider familyShareProvider) {
        injectFamilyShareProvider(familyShareProvider);
      }

      private FamilyShareProvider injectFamilyShareProvider(
          FamilyShareProvider instance) {
        // Each injection builds a new repository; it is not the one any FamilyShareViewModel uses,
        // because those come from the separate, unmemoized provider chain.
        FamilyShareProvider_MembersInjector.injectMRepository(instance, familyCoreComponentImpl.familyShareRepository());
        return instance;
      }
    }
  }

  /**
   * Creates open-provider components bound to one root, holding nothing else.
   */
  private static final class FamilyOpenProviderComponentFactory implements FamilyOpenProviderComponent.Factory {
    private final FamilyShareComponentImpl familyShareComponentImpl;

    private FamilyOpenProviderComponentFactory(FamilyShareComponentImpl familyShareComponentImpl) {
      this.familyShareComponentImpl = familyShareComponentImpl;
    }

    @Override
    public FamilyOpenProviderComponent create() {
      // Fresh modules per create, as in FamilyCoreComponentFactory, so components built here share
      // only the root.
      return new FamilyOpenProviderComponentImpl(familyShareComponentImpl, new FamilyShareRepositoryModule(), new FamilyShareProxyModule());
    }
  }

  /**
   * A smaller component with no provider graph and no initialize step: its only job is to give
   * FamilyShareProvider a repository built directly from the modules and the root's
   * HtClientComponent.
   */
  private static final class FamilyOpenProviderComponentImpl implements FamilyOpenProviderComponent {
    private final FamilyShareRepositoryModule familyShareRepositoryModule;

    private final FamilyShareProxyModule familyShareProxyModule;

    private final FamilyOpenProviderComponentImpl familyOpenProviderComponentImpl = this;

    private final FamilyShareComponentImpl familyShareComponentImpl;

    /**
     * Only stores references; nothing is built until inject is called.
     */
    private FamilyOpenProviderComponentImpl(FamilyShareComponentImpl familyShareComponentImpl, FamilyShareRepositoryModule familyShareRepositoryModule, FamilyShareProxyModule familyShareProxyModule) {
      this.familyShareComponentImpl = familyShareComponentImpl;
      this.familyShareProxyModule = familyShareProxyModule;
      this.familyShareRepositoryModule = familyShareRepositoryModule;
    }

    /**
     * Every call builds a new repository and data source and reads Retrofit afresh, so repeated
     * injections never share a repository.
     */
    @Override
    public void inject(FamilyShareProvider mKeyBackup) {
      injectFamilyShareProvider(mKeyBackup);
    }

    private FamilyShareProvider injectFamilyShareProvider(
        FamilyShareProvider instance) {
      // Sets the repository on the given provider instance and returns that same instance.
      FamilyShareProvider_MembersInjector.injectMRepository(instance, familyShareRepository());
      return instance;
    }

    /**
     * Same direct construction as in the core component: a new data source per call, failing with
     * a NullPointerException if HtClientComponent returns a null Retrofit.
     */
    private RemoteFamilyShareDataSource remoteRemoteFamilyShareDataSource(
        ) {
      return FamilyShareRepositoryModule_ProvideRemoteAddressDataSourceFactory.provideRemoteAddressDataSource(familyShareRepositoryModule, Preconditions.checkNotNullFromComponent(familyShareComponentImpl.htClientComponent.getRetrofit()));
    }

    /**
     * Combines a new account provider from the proxy module with a new remote data source; no
     * repository instance is kept between calls.
     */
    private FamilyShareRepository familyShareRepository() {
      return FamilyShareRepository_Factory.newInstance(FamilyShareProxyModule_ProvideAccountProviderFactory.provideAccountProvider(
          familyShareProxyModule), remoteRemoteFamilyShareDataSource());
    }
  }
}
