/*
 * Wires the verify feature's objects by hand. factory().create takes a non-null HtClientComponent
 * and wraps it in a VerifyComponentImpl, which reads Retrofit from that parent and hands out
 * core-component factories. Each VerifyCoreComponentImpl chains providers in this order: Retrofit,
 * RemoteVerifyDataSource, VerifyRepository, VerifyNameModel, a one-entry map keyed by
 * VerifyNameModel.class, and VerifyViewModelFactory. injectComponent then puts that factory on a
 * VerifyMainActivity. Providers are linked at construction, but their objects are built only when
 * get is called, and only the view-model factory is cached.
 */
package com.platform.usercenter.verify.di;

import androidx.lifecycle.ViewModel;

import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import javax.inject.Provider;
import com.platform.usercenter.core.di.component.HtClientComponent;
import com.platform.usercenter.verify.di.module.VerifyRepositoryModule;
import com.platform.usercenter.verify.di.module.VerifyRepositoryModule_ProvideVerifyDataSourceFactory;
import com.platform.usercenter.verify.repository.VerifyRepository;
import com.platform.usercenter.verify.repository.VerifyRepository_Factory;
import com.platform.usercenter.verify.repository.remote.RemoteVerifyDataSource;
import com.platform.usercenter.verify.ui.VerifyMainActivity;
import com.platform.usercenter.verify.ui.VerifyMainActivity_MembersInjector;
import com.platform.usercenter.verify.viewmodel.VerifyNameModel;
import com.platform.usercenter.verify.viewmodel.VerifyNameModel_Factory;
import com.platform.usercenter.verify.viewmodel.VerifyViewModelFactory;
import com.platform.usercenter.verify.viewmodel.VerifyViewModelFactory_Factory;

import java.util.Map;

import retrofit2.Retrofit;

public final class DaggerVerifyComponent {
  private DaggerVerifyComponent() {
  }

  /**
   * Callers get a Factory here and call create with the parent client component.
   */
  public static VerifyComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements VerifyComponent.Factory {
    @Override
    public VerifyComponent create(HtClientComponent htClientComponent) {
      // A null parent fails at creation here, instead of later at the first Retrofit lookup.
      Preconditions.checkNotNull(htClientComponent);
      return new VerifyComponentImpl(htClientComponent);
    }
  }

  private static final class VerifyCoreComponentFactory implements VerifyCoreComponent.Factory {
    private VerifyCoreComponentFactory(VerifyComponentImpl verifyComponentImpl) {
      this.verifyComponentImpl = verifyComponentImpl;
    }

    private final VerifyComponentImpl verifyComponentImpl;

    @Override
    public VerifyCoreComponent create() {
      // Each create call builds a new core component with its own module and its own cached
      // view-model factory, so separate calls never share that factory.
      return new VerifyCoreComponentImpl(verifyComponentImpl, new VerifyRepositoryModule());
    }
  }

  private static final class VerifyCoreComponentImpl implements VerifyCoreComponent {
    private final VerifyCoreComponentImpl verifyCoreComponentImpl = this;

    private Provider<RemoteVerifyDataSource> provideVerifyDataSourceProvider;

    private Provider<VerifyRepository> verifyRepositoryProvider;

    private Provider<VerifyNameModel> verifyNameModelProvider;

    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

    private Provider<VerifyViewModelFactory> verifyViewModelFactoryProvider;

    /**
     * Order matters because each provider is built from the field set on the line before it.
     * Moving a line up would pass a still-null field into create. verifyComponentImpl must already
     * be set before this runs.
     */
    private void initialize(final VerifyRepositoryModule verifyRepositoryModuleParam) {
      this.provideVerifyDataSourceProvider = VerifyRepositoryModule_ProvideVerifyDataSourceFactory.create(verifyRepositoryModuleParam, verifyComponentImpl.getRetrofitProvider);
      this.verifyRepositoryProvider = VerifyRepository_Factory.create(provideVerifyDataSourceProvider);
      // The raw cast skips the generic check, so the VerifyRepository provider can be passed where
      // a Provider<IVerifyRepository> is declared.
      this.verifyNameModelProvider = VerifyNameModel_Factory.create((Provider) verifyRepositoryProvider);
      // The map has one entry, so VerifyNameModel is the only ViewModel class with a provider
      // here. Its provider still builds a new model on each get.
      this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1).put(VerifyNameModel.class, ((Provider) verifyNameModelProvider)).build();
      // DoubleCheck keeps the first result, so every activity injected through this core component
      // receives the same VerifyViewModelFactory.
      this.verifyViewModelFactoryProvider = DoubleCheck.provider(VerifyViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
    }

    private VerifyMainActivity injectVerifyMainActivity(VerifyMainActivity instance) {
      // The first injection builds and caches the factory. This reads the map of providers but
      // creates no VerifyNameModel yet.
      VerifyMainActivity_MembersInjector.injectFactory(instance, verifyViewModelFactoryProvider.get());
      return instance;
    }

    private VerifyCoreComponentImpl(VerifyComponentImpl verifyComponentImplParam,
        VerifyRepositoryModule verifyRepositoryModuleParam) {
      // This is assigned before initialize because initialize reads
      // verifyComponentImpl.getRetrofitProvider.
      this.verifyComponentImpl = verifyComponentImplParam;
      initialize(verifyRepositoryModuleParam);
    }

    private final VerifyComponentImpl verifyComponentImpl;

    @Override
    public void injectComponent(VerifyMainActivity verifyMainActivity) {
      injectVerifyMainActivity(verifyMainActivity);
    }
  }

  private static final class VerifyComponentImpl implements VerifyComponent {
    private final VerifyComponentImpl verifyComponentImpl = this;

    private final HtClientComponent htClientComponent;

    /**
     * Every core component built from this parent reads Retrofit through this one provider.
     */
    private Provider<Retrofit> getRetrofitProvider;

    private void initialize(final HtClientComponent htClientComponentParam) {
      this.getRetrofitProvider = new GetRetrofitProvider(htClientComponentParam);
    }

    private VerifyComponentImpl(HtClientComponent htClientComponentParam) {
      this.htClientComponent = htClientComponentParam;
      initialize(htClientComponentParam);
    }

    /**
     * Asks the parent for Retrofit on every get without caching, so it uses whatever the parent
     * returns at call time.
     */
    private static final class GetRetrofitProvider implements Provider<Retrofit> {
      private final HtClientComponent htClientComponent;

      GetRetrofitProvider(HtClientComponent htClientComponent) {
        this.htClientComponent = htClientComponent;
      }

      @Override
      public Retrofit get() {
        // If the parent returns null, checkNotNullFromComponent throws a NullPointerException.
        return Preconditions.checkNotNullFromComponent(this.htClientComponent.getRetrofit());
      }
    }

    @Override
    public VerifyCoreComponent.Factory provideVerifyCoreComponentFactory() {
      return new VerifyCoreComponentFactory(verifyComponentImpl);
    }

    @Override
    public Retrofit getRetrofit() {
      return Preconditions.checkNotNullFromComponent(htClientComponent.getRetrofit());
    }
  }
}
