/*
 * Builds the Retrofit instance for the network scope from a base URL and debug flag. Token
 * verification is added as an ordinary interceptor, SDK headers through the header interceptor,
 * and configuration through NetConfigProvider. The trace interceptor is injected before
 * encryption.
 */
package com.platform.usercenter.account.di

import com.platform.usercenter.mcnetwork.NetworkModule
import com.platform.usercenter.account.interceptor.SdkHeaderInterceptor
import com.platform.usercenter.account.interceptor.TokenVerificationInterceptor
import com.platform.usercenter.sdk.teenage.auth.repository.NetConfigProvider
import com.platform.usercenter.account.net.UCNetworkManager
import com.platform.usercenter.tracker.network.NetworkTraceInterceptor
import okhttp3.Interceptor
import retrofit2.Retrofit

class CoreNetworkModule(private val baseUrl: String, private val isDebug: Boolean) {

    @NetworkScope
    fun provideNormalRetrofit(): Retrofit {
        val traceInterceptor = NetworkTraceInterceptor()
        val mutableListOf: MutableList<Interceptor> = mutableListOf()
        mutableListOf.add(TokenVerificationInterceptor())
        val networkBuilder = UCNetworkManager.getNetworkBuilder(baseUrl, isDebug)
        networkBuilder.interceptors(mutableListOf).debug(isDebug)
        networkBuilder.headerInterceptor(SdkHeaderInterceptor())
        networkBuilder.configProvider(NetConfigProvider())
        // Placing tracing before the encrypt step means it sees requests before they are
        // encrypted.
        networkBuilder.interceptorInjector(object : NetworkModule.InterceptorInjector {
            override fun insertBeforeEncrypt(): MutableList<Interceptor> {
                return mutableListOf(traceInterceptor)
            }
        })
        return networkBuilder.build().provideNormalRetrofit()
    }
}
