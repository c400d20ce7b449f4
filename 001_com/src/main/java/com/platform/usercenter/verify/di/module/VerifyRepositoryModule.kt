/*
 * Supplies the verification data layer. A nested binds module maps VerifyRepository onto
 * IVerifyRepository, and a provider builds the remote data source around a VerifyApi created from
 * the injected Retrofit.
 */
package com.platform.usercenter.verify.di.module

import com.platform.usercenter.account.di.Remote
import com.platform.usercenter.tracker.annotation.IgnoreTrace
import com.platform.usercenter.tracker.inject.RetrofitInjector
import com.platform.usercenter.verify.api.VerifyApi
import com.platform.usercenter.verify.repository.IVerifyRepository
import com.platform.usercenter.verify.repository.VerifyRepository
import com.platform.usercenter.verify.repository.remote.RemoteVerifyDataSource
import dagger.Binds
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

/**
 * Verify Repository Dependency Injection
 */
@Module
@IgnoreTrace
class VerifyRepositoryModule {

    @Module
    abstract class BaseRepositoryModuleBinds {

        @Binds
        abstract fun bindVerifyRepository(verifyRepository: VerifyRepository): IVerifyRepository

    }

    @Provides
    @Remote
    fun provideVerifyDataSource(retrofit: Retrofit): RemoteVerifyDataSource {
        val verifyApi = RetrofitInjector.injectCreateRetrofit(retrofit,VerifyApi::class.java,"Account","Verify")
        return RemoteVerifyDataSource(verifyApi)
    }

}
