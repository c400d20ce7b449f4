/*
 * Builds the object graph that supplies UpwardProvider's repository. The builder takes an optional
 * repository module and a required HtClientComponent. build creates one component that wires
 * Retrofit from HtClientComponent into the Upward API, then the remote data source, and then,
 * together with the account provider, the repository. Each wired dependency except Retrofit is
 * created lazily once per component and then reused by every injection.
 */
package com.platform.usercenter.ac.upward.di.component;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.platform.usercenter.ac.upward.UpwardProvider;
import com.platform.usercenter.ac.upward.UpwardProvider_MembersInjector;
import com.platform.usercenter.ac.upward.api.UpwardApi;
import com.platform.usercenter.ac.upward.di.module.UpwardRepositoryModule;
import com.platform.usercenter.ac.upward.di.module.UpwardRepositoryModule_ProvideAccountProviderFactory;
import com.platform.usercenter.ac.upward.di.module.UpwardRepositoryModule_ProvideUpwardApiFactory;
import com.platform.usercenter.ac.upward.repository.UpwardRepository;
import com.platform.usercenter.ac.upward.repository.UpwardRepository_Factory;
import com.platform.usercenter.ac.upward.repository.remote.RemoteUpwardDataSource;
import com.platform.usercenter.ac.upward.repository.remote.RemoteUpwardDataSource_Factory;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.core.di.component.HtClientComponent;

import retrofit2.Retrofit;

public final class DaggerUpwardComponent {
  private DaggerUpwardComponent() {}

  public static Builder builder() {
    return new Builder();
  }

  private static final class UpwardComponentImpl implements UpwardComponent {
    private final UpwardComponentImpl upwardComponentImpl = this;

    private Provider<Retrofit> getRetrofitProvider;

    private Provider<UpwardApi> provideUpwardApiProvider;

    private Provider<RemoteUpwardDataSource> remoteUpwardDataSourceProvider;

    private Provider<IAccountProvider> provideAccountProvider;

    private Provider<UpwardRepository> upwardRepositoryProvider;

    private UpwardComponentImpl(UpwardRepositoryModule upwardRepositoryModuleParam,
        HtClientComponent htClientComponentParam) {

      initialize(upwardRepositoryModuleParam, htClientComponentParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final UpwardRepositoryModule upwardRepositoryModuleParam,
        final HtClientComponent htClientComponentParam) {
      // Order matters: each provider is created from ones assigned above it, so moving a line up
      // would hand a factory a provider that is still null.
      this.getRetrofitProvider = new GetRetrofitProvider(htClientComponentParam);
      // DoubleCheck caches the first value it gets, so the API is built from Retrofit once, and
      // Retrofit itself is only fetched when the API is first needed.
      this.provideUpwardApiProvider = DoubleCheck.provider(UpwardRepositoryModule_ProvideUpwardApiFactory.create(upwardRepositoryModuleParam, getRetrofitProvider));
      this.remoteUpwardDataSourceProvider = DoubleCheck.provider(RemoteUpwardDataSource_Factory.create(provideUpwardApiProvider));
      this.provideAccountProvider = DoubleCheck.provider(UpwardRepositoryModule_ProvideAccountProviderFactory.create(upwardRepositoryModuleParam));
      // The repository combines the cached remote data source and account provider, so every
      // injection from this component shares one repository.
      this.upwardRepositoryProvider = DoubleCheck.provider(UpwardRepository_Factory.create(remoteUpwardDataSourceProvider, provideAccountProvider));
    }

    @Override
    public void injectProvider(UpwardProvider provider) {
      injectUpwardProvider(provider);
    }

    private UpwardProvider injectUpwardProvider(UpwardProvider instance) {
      // Uses the static injector with the cached repository instead of a members injector object.
      UpwardProvider_MembersInjector.injectMRepository(instance, upwardRepositoryProvider.get());
      return instance;
    }

    private static final class GetRetrofitProvider implements Provider<Retrofit> {
      private final HtClientComponent htClientComponent;

      GetRetrofitProvider(HtClientComponent htClientComponent) {
        this.htClientComponent = htClientComponent;
      }

      @Override
      public Retrofit get() {
        // Throws if HtClientComponent returns a null Retrofit, rather than letting null reach the
        // API factory.
        return Preconditions.checkNotNullFromComponent(htClientComponent.getRetrofit());
      }
    }
  }

  public static final class Builder {
    private UpwardRepositoryModule upwardRepositoryModule;

    private HtClientComponent htClientComponent;

    private Builder() {
    }

    public Builder upwardRepositoryModule(UpwardRepositoryModule upwardRepositoryModule) {
      // Null is rejected here, at the call, not later in build.
      this.upwardRepositoryModule = Preconditions.checkNotNull(upwardRepositoryModule);
      return this;
    }

    public Builder htClientComponent(HtClientComponent htClientComponent) {
      this.htClientComponent = Preconditions.checkNotNull(htClientComponent);
      return this;
    }

    public UpwardComponent build() {
      // The module is optional: a fresh one is made when none was given.
      if (upwardRepositoryModule == null) {
        this.upwardRepositoryModule = new UpwardRepositoryModule();
      }
      // HtClientComponent is required; build throws IllegalStateException if it was never set.
      Preconditions.checkBuilderRequirement(htClientComponent, HtClientComponent.class);
      return new UpwardComponentImpl(upwardRepositoryModule, htClientComponent);
    }
  }
}
