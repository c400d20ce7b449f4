/*
 * Dagger component that supplies refresh-token repositories to AccountTokenRefresh and
 * RefreshToken. It holds no providers of its own. Every injection builds a new
 * RefreshTokenDataSource from the core component's Retrofit through DiffRepositoryModule, and a
 * new RefreshTokenRepository that combines that data source with the core component's storage and
 * token repositories. The Builder requires a CoreComponent and creates a DiffRepositoryModule when
 * none is given.
 */
package com.platform.usercenter.di;

import dagger.internal.Preconditions;
import com.platform.usercenter.AccountTokenRefresh;
import com.platform.usercenter.AccountTokenRefresh_MembersInjector;
import com.platform.usercenter.RefreshToken;
import com.platform.usercenter.RefreshToken_MembersInjector;
import com.platform.usercenter.di.module.DiffRepositoryModule;
import com.platform.usercenter.di.module.DiffRepositoryModule_ProvideRefreshTokenDataSourceFactory;
import com.platform.usercenter.repository.RefreshTokenRepository;
import com.platform.usercenter.repository.RefreshTokenRepository_Factory;
import com.platform.usercenter.repository.remote.RefreshTokenDataSource;
import com.platform.usercenter.ui.cysalia.CysaLiaAccountObserver;

public final class DaggerRefreshTokenProviderComponent {
  private DaggerRefreshTokenProviderComponent() {}

  public static Builder builder() {
    return new Builder();
  }

  private static final class RefreshTokenProviderComponentImpl implements RefreshTokenProviderComponent {
    private final RefreshTokenProviderComponentImpl refreshTokenProviderComponentImpl = this;

    private final CoreComponent coreComponent;

    private final DiffRepositoryModule diffRepositoryModule;

    private RefreshTokenProviderComponentImpl(DiffRepositoryModule diffRepositoryModuleParam, CoreComponent coreComponentParam) {

      this.diffRepositoryModule = diffRepositoryModuleParam;
      this.coreComponent = coreComponentParam;

    }

    @Override
    public void inject(AccountTokenRefresh accountTokenRefresh) {
      injectAccountTokenRefresh(accountTokenRefresh);
    }

    /**
     * Creates a new data source on each call, fetching the Retrofit from coreComponent each time;
     * a null Retrofit throws NullPointerException.
     */
    private RefreshTokenDataSource remoteRefreshTokenDataSource() {
      return DiffRepositoryModule_ProvideRefreshTokenDataSourceFactory.provideRefreshTokenDataSource(diffRepositoryModule, Preconditions.checkNotNullFromComponent(coreComponent.getRetrofit()));
    }

    private RefreshTokenRepository refreshTokenRepository() {
      // Runs once per injected object, so an AccountTokenRefresh and a RefreshToken hold separate
      // repository instances and share only what coreComponent returns.
      return RefreshTokenRepository_Factory.newInstance(remoteRefreshTokenDataSource(), Preconditions.checkNotNullFromComponent(coreComponent.storageRepository()), Preconditions.checkNotNullFromComponent(coreComponent.accountTokenRepository()));
    }

    private AccountTokenRefresh injectAccountTokenRefresh(AccountTokenRefresh instance) {
      AccountTokenRefresh_MembersInjector.injectMRepository(instance, refreshTokenRepository());
      return instance;
    }

    @Override
    public void inject(RefreshToken refreshToken) {
      injectRefreshToken(refreshToken);
    }

    /**
     * Nothing is injected into CysaLiaAccountObserver by this component.
     */
    @Override
    public void inject(CysaLiaAccountObserver cysaLiaAccountObserver) {
    }

    private RefreshToken injectRefreshToken(RefreshToken instance) {
      RefreshToken_MembersInjector.injectMRefreshTokenRepository(instance, refreshTokenRepository());
      return instance;
    }
  }

  public static final class Builder {
    private CoreComponent coreComponent;

    private DiffRepositoryModule diffRepositoryModule;

    private Builder() {
    }

    public Builder coreComponent(CoreComponent coreComponent) {
      this.coreComponent = Preconditions.checkNotNull(coreComponent);
      return this;
    }

    public Builder diffRepositoryModule(DiffRepositoryModule diffRepositoryModule) {
      this.diffRepositoryModule = Preconditions.checkNotNull(diffRepositoryModule);
      return this;
    }

    /**
     * Setting diffRepositoryModule is optional, but a missing coreComponent makes
     * checkBuilderRequirement throw IllegalStateException.
     */
    public RefreshTokenProviderComponent build() {
      if (diffRepositoryModule == null) {
        this.diffRepositoryModule = new DiffRepositoryModule();
      }
      Preconditions.checkBuilderRequirement(coreComponent, CoreComponent.class);
      return new RefreshTokenProviderComponentImpl(diffRepositoryModule, coreComponent);
    }
  }
}
