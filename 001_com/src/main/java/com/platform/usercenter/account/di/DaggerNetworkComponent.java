/*
 * Builds the NetworkComponent that hands out the module's Retrofit. A caller must pass a non-null
 * CoreNetworkModule to Builder.coreNetworkModule before calling build(). The component wraps the
 * Retrofit factory in DoubleCheck, so every getRetrofit() call on one component returns the same
 * instance.
 */
package com.platform.usercenter.account.di;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerNetworkComponent {
  private DaggerNetworkComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private CoreNetworkModule coreNetworkModule;

    private Builder() {
    }

    public Builder coreNetworkModule(CoreNetworkModule coreNetworkModule) {
      // Rejects null at once, so the failure is reported where the module is passed in and not
      // later in build().
      this.coreNetworkModule = Preconditions.checkNotNull(coreNetworkModule);
      return this;
    }

    public NetworkComponent build() {
      // Throws if coreNetworkModule() was never called, because the module is the only source of
      // the Retrofit.
      Preconditions.checkBuilderRequirement(coreNetworkModule, CoreNetworkModule.class);
      return new NetworkComponentImpl(coreNetworkModule);
    }
  }

  private static final class NetworkComponentImpl implements NetworkComponent {
    private final NetworkComponentImpl networkComponentImpl = this;

    private Provider<Retrofit> provideNormalRetrofitProvider;

    private NetworkComponentImpl(CoreNetworkModule coreNetworkModule) {

      initialize(coreNetworkModule);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final CoreNetworkModule coreNetworkModule) {
      // DoubleCheck keeps the first result, so provideNormalRetrofit runs at most once per
      // component, even with calls from several threads. Two separately built components each
      // create their own Retrofit.
      this.provideNormalRetrofitProvider = DoubleCheck.provider(CoreNetworkModule_ProvideNormalRetrofitFactory.create(coreNetworkModule));

    }

    @Override
    public Retrofit getRetrofit() {
      return provideNormalRetrofitProvider.get();
    }
  }
}
