/*
 * Supplies the upward graph with a Retrofit-backed UpwardApi and the account provider looked up
 * from the component service. It also binds UpwardRepository as IUpwardRepository. Each binding is
 * cached once per UpwardScope component. The nested abstract module carries the @Binds method,
 * because @Binds methods must be abstract.
 */
package com.platform.usercenter.ac.upward.di.module

import com.platform.usercenter.ac.upward.api.UpwardApi
import com.platform.usercenter.ac.upward.di.scope.UpwardScope
import com.platform.usercenter.ac.upward.repository.IUpwardRepository
import com.platform.usercenter.ac.upward.repository.UpwardRepository
import com.platform.usercenter.components.HtClient
import com.platform.usercenter.components.provider.IAccountProvider
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tracker.annotation.IgnoreTrace
import com.platform.usercenter.tracker.inject.RetrofitInjector
import dagger.Binds
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

/**
 * 说明：repo 注入
 *
 *
 */
@IgnoreTrace
@Module(includes = [UpwardRepositoryModule.BaseRepositoryModuleBinds::class])
class UpwardRepositoryModule {

    @UpwardScope
    @Provides
    fun provideUpwardApi(retrofit: Retrofit): UpwardApi {
        // RetrofitInjector creates the API from the injected Retrofit, given the interface class
        // and the two strings shown as extra arguments.
        return RetrofitInjector.injectCreateRetrofit(
            retrofit,
            UpwardApi::class.java,
            "Account",
            "Login"
        )
    }

    @UpwardScope
    @Provides
    fun provideAccountProvider(): IAccountProvider {
        // Any exception from the lookup is logged and swallowed, so control falls through to the
        // throw below.
        try {
            return HtClient.get().componentService.getProvider(IAccountProvider::class.java)
        } catch (e: java.lang.Exception) {
            UCLogUtil.e(e)
        }
        // Reached only when the lookup threw; the graph cannot supply an IAccountProvider, so
        // injection fails here.
        throw RuntimeException("please init account-ui")
    }

    @Module
    abstract class BaseRepositoryModuleBinds {
        @Binds
        @UpwardScope
        abstract fun bindUpwardRepository(upwardRepository: UpwardRepository): IUpwardRepository
    }
}
