/*
 * Dagger component that builds repositories and injects them into IDiffOverseaOPProviderImpl and
 * OpTeltaTra. The Builder collects a required CoreComponent and two optional modules, then creates
 * OpRefreshTokenProviderComponentImpl. Each inject call asks CoreComponent for Retrofit, and for
 * storage when building the refresh repository. It then creates data sources through the module
 * factories, wraps them in repositories and writes those into the target's fields.
 */
package com.heytap.usercenter.oversea.oneplus.di;

import dagger.internal.Preconditions;
import com.heytap.usercenter.op.utils.OpTeltaTra;
import com.heytap.usercenter.op.utils.OpTeltaTra_MembersInjector;
import com.heytap.usercenter.oversea.oneplus.IDiffOverseaOPProviderImpl;
import com.heytap.usercenter.oversea.oneplus.IDiffOverseaOPProviderImpl_MembersInjector;
import com.heytap.usercenter.oversea.oneplus.di.module.DiffOPRepositoryModule;
import com.heytap.usercenter.oversea.oneplus.di.module.DiffOPRepositoryModule.OpRepositoryModule;
import com.heytap.usercenter.oversea.oneplus.di.module.DiffOPRepositoryModule_OpRepositoryModule_ProvideOpHeyTapAuthDataSourceFactory;
import com.heytap.usercenter.oversea.oneplus.di.module.DiffOPRepositoryModule_ProvideRefreshTokenDataSourceFactory;
import com.heytap.usercenter.oversea.oneplus.repository.OpAuthRepository;
import com.heytap.usercenter.oversea.oneplus.repository.OpAuthRepository_Factory;
import com.heytap.usercenter.oversea.oneplus.repository.OpRefreshTokenRepository;
import com.heytap.usercenter.oversea.oneplus.repository.OpRefreshTokenRepository_Factory;
import com.heytap.usercenter.oversea.oneplus.repository.remote.OpAuthDataSource;
import com.heytap.usercenter.oversea.oneplus.repository.remote.OpRefreshTokenDataSource;
import com.platform.usercenter.di.CoreComponent;

@SuppressWarnings("unchecked")
public final class DaggerOpRefreshTokenProviderComponent {

    /**
     * The constructor is private, so the component can only be obtained through builder().
     */
    private DaggerOpRefreshTokenProviderComponent() {

    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Holds the modules and CoreComponent fixed at build time. Every provider method below reads
     * them again on each call.
     */
    private static final class OpRefreshTokenProviderComponentImpl implements OpRefreshTokenProviderComponent {
        private final CoreComponent coreComponent;

        private final DiffOPRepositoryModule diffOPRepositoryModule;

        private final OpRefreshTokenProviderComponentImpl opRefreshTokenProviderComponentImpl = this;
        private final OpRepositoryModule opRepositoryModule;

        private OpRefreshTokenProviderComponentImpl(DiffOPRepositoryModule diffOPRepositoryModuleParam, OpRepositoryModule opRepositoryModuleParam, CoreComponent coreComponent) {
            this.diffOPRepositoryModule = diffOPRepositoryModuleParam;
            this.coreComponent = coreComponent;
            this.opRepositoryModule = opRepositoryModuleParam;
        }

        /**
         * checkNotNullFromComponent throws a NullPointerException if CoreComponent returns a null
         * Retrofit, so a misconfigured core fails during injection rather than on the first
         * request.
         */
        private OpRefreshTokenDataSource remoteOpRefreshTokenDataSource() {
            return DiffOPRepositoryModule_ProvideRefreshTokenDataSourceFactory.provideRefreshTokenDataSource(diffOPRepositoryModule, Preconditions.checkNotNullFromComponent(coreComponent.getRetrofit()));
        }

        /**
         * Works like the refresh data source but goes through OpRepositoryModule. Each call asks
         * CoreComponent for Retrofit again.
         */
        private OpAuthDataSource remoteOpAuthDataSource() {
            return DiffOPRepositoryModule_OpRepositoryModule_ProvideOpHeyTapAuthDataSourceFactory.provideOpHeyTapAuthDataSource(opRepositoryModule, Preconditions.checkNotNullFromComponent(coreComponent.getRetrofit()));
        }

        /**
         * Each call creates a new data source and a new repository. IDiffOverseaOPProviderImpl and
         * OpTeltaTra therefore never share a repository instance.
         */
        private OpRefreshTokenRepository opRefreshTokenRepository() {
            // storageRepository() gets the same null check as Retrofit.
            return OpRefreshTokenRepository_Factory.newInstance(remoteOpRefreshTokenDataSource(), Preconditions.checkNotNullFromComponent(coreComponent.storageRepository()));
        }

        private OpAuthRepository opAuthRepository() {
            return OpAuthRepository_Factory.newInstance(remoteOpAuthDataSource());
        }

        /**
         * Writes a new refresh-token repository and a new auth repository into the instance, then
         * returns it. Injecting the same instance twice hands it fresh repositories each time.
         */
        private IDiffOverseaOPProviderImpl injectIDiffOverseaOPProviderImpl(IDiffOverseaOPProviderImpl instance) {
            IDiffOverseaOPProviderImpl_MembersInjector.injectMRefreshTokenRepository(instance, opRefreshTokenRepository());
            IDiffOverseaOPProviderImpl_MembersInjector.injectMIOpAuthRepository(instance, opAuthRepository());
            return instance;
        }

        /**
         * OpTeltaTra receives only the refresh-token repository, not the auth repository.
         */
        private OpTeltaTra injectOpTeltaTra(OpTeltaTra instance) {
            OpTeltaTra_MembersInjector.injectOpRefreshTokenRepository(instance, opRefreshTokenRepository());
            return instance;
        }

        @Override
        public void inject(IDiffOverseaOPProviderImpl iDiffOverseaOPProviderImpl) {
            injectIDiffOverseaOPProviderImpl(iDiffOverseaOPProviderImpl);
        }

        @Override
        public void inject(OpTeltaTra opTeltaTra) {
            injectOpTeltaTra(opTeltaTra);
        }
    }

    /**
     * Collects the inputs for build(). Its setters reject null with a NullPointerException and can
     * be called in any order.
     */
    public static final class Builder {
        private CoreComponent coreComponent;

        private DiffOPRepositoryModule diffOPRepositoryModule;

        private OpRepositoryModule opRepositoryModule;

        private Builder() {
        }

        public Builder diffOPRepositoryModule(DiffOPRepositoryModule diffOPRepositoryModule) {
            this.diffOPRepositoryModule = Preconditions.checkNotNull(diffOPRepositoryModule);
            return this;
        }

        /**
         * Missing modules are created with their no-argument constructors, but CoreComponent has
         * no default. checkBuilderRequirement throws an IllegalStateException if coreComponent()
         * was never called.
         */
        public OpRefreshTokenProviderComponent build() {
            if (this.diffOPRepositoryModule == null) {
                this.diffOPRepositoryModule = new DiffOPRepositoryModule();
            }

            if (this.opRepositoryModule == null) {
                this.opRepositoryModule = new OpRepositoryModule();
            }

            Preconditions.checkBuilderRequirement(coreComponent, CoreComponent.class);
            return new OpRefreshTokenProviderComponentImpl(diffOPRepositoryModule, opRepositoryModule, coreComponent);
        }

        public Builder coreComponent(CoreComponent coreComponent) {
            this.coreComponent = Preconditions.checkNotNull(coreComponent);
            return this;
        }

        public Builder opRepositoryModule(OpRepositoryModule opRepositoryModule) {
            this.opRepositoryModule = Preconditions.checkNotNull(opRepositoryModule);
            return this;
        }


    }
}
