/*
 * Builds the Retrofit-backed VerifySysBasicApi once, on first use, and turns each request into
 * LiveData of CoreResponse. Each method packs its arguments into a request object. BaseApiResponse
 * then wraps the API call, and asLiveData unwraps the ApiResponse envelope.
 */
package com.platform.usercenter.sdk.teenage.auth.repository.remote

import androidx.lifecycle.LiveData
import com.platform.usercenter.mcnetwork.NetworkModule
import com.platform.usercenter.ac.env.AccountUrlProvider
import com.platform.usercenter.basic.core.mvvm.ApiResponse
import com.platform.usercenter.basic.core.mvvm.BaseApiResponse
import com.platform.usercenter.basic.core.mvvm.CoreResponse
import com.platform.usercenter.basic.core.mvvm.calladapter.LiveDataCallAdapterFactory
import com.platform.usercenter.sdk.verifysystembasic.api.VerifySysBasicApi
import com.platform.usercenter.sdk.teenage.auth.data.request.GetBusinessUrlProtocol
import com.platform.usercenter.sdk.teenage.auth.data.request.GetCaptchaHtml
import com.platform.usercenter.tools.env.EnvConstantManager
import com.platform.usercenter.tools.os.UCRuntimeEnvironment
import com.platform.usercenter.tracker.inject.RetrofitInjector

class RemoteDataSource {

    /**
     * The environment and the experiment flag are read only when the first request is made. Later
     * changes to them do not affect this instance.
     */
    private val mApi: VerifySysBasicApi by lazy {
        val urlProvider = let {
            val env = EnvConstantManager.getInstance().ENV()
            AccountUrlProvider.Builder()
                    .serverUrl(env)
                    .webUrl(env)
                    .exp(UCRuntimeEnvironment.sIsExp)
                    .create()
        }

        // LiveDataCallAdapterFactory lets the API methods return LiveData instead of Call. Debug
        // mode follows the environment manager.
        var retrofit = let {
            NetworkModule.Builder(urlProvider.serverUrl)
                    .debug(EnvConstantManager.getInstance().DEBUG())
                    .callAdapterFactory(LiveDataCallAdapterFactory.create())
                    .build().provideNormalRetrofit()
        }
        // The API instance comes from RetrofitInjector, given the Retrofit, the interface class
        // and the tag strings.
        RetrofitInjector.injectCreateRetrofit(retrofit, VerifySysBasicApi::class.java, "Account", "Verify")
    }


    /**
     * The request object is built at once, while the API call itself is made in createCall.
     */
    fun getCaptchaHtml(processToken: String): LiveData<CoreResponse<GetCaptchaHtml.Result>> {
        val param = GetCaptchaHtml.Request(processToken)
        return object : BaseApiResponse<GetCaptchaHtml.Result>() {
            override fun createCall(): LiveData<ApiResponse<CoreResponse<GetCaptchaHtml.Result>>> {
                return mApi.getCaptchaHtml(param)
            }
        }.asLiveData()
    }

    fun queryChildAccountUrl(userToken: String, type: String): LiveData<CoreResponse<GetBusinessUrlProtocol.GetUrlResult>> {
        val param: GetBusinessUrlProtocol.GetUrlParam = GetBusinessUrlProtocol.GetUrlParam(userToken, type)
        return object : BaseApiResponse<GetBusinessUrlProtocol.GetUrlResult>() {
            override fun createCall(): LiveData<ApiResponse<CoreResponse<GetBusinessUrlProtocol.GetUrlResult>>> {
                return mApi.queryChildAccountUrl(param)
            }
        }.asLiveData()
    }
}
