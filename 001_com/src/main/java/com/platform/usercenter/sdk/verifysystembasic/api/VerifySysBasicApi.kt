/*
 * Declares the Retrofit endpoints of the verification SDK: country calling codes, supported
 * countries, verification config list, captcha HTML, verification start and completion, and the
 * child-account business URL. Every method is an HTTP POST whose relative path resolves against
 * the Retrofit base URL and whose @Body argument is serialized by the configured converter. Each
 * call returns LiveData wrapping an ApiResponse, so results reach observers asynchronously rather
 * than as a direct return value.
 */
package com.platform.usercenter.sdk.verifysystembasic.api

import androidx.lifecycle.LiveData

import com.platform.usercenter.basic.core.mvvm.ApiResponse
import com.platform.usercenter.basic.core.mvvm.CoreResponse
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError
import com.platform.usercenter.data.request.VerifySDKBean
import com.platform.usercenter.sdk.verifysystembasic.data.CountriesInfoResult
import com.platform.usercenter.sdk.verifysystembasic.data.SupportCountriesResult
import com.platform.usercenter.sdk.teenage.auth.data.request.GetBusinessUrlProtocol
import com.platform.usercenter.sdk.teenage.auth.data.request.GetCaptchaHtml
import com.platform.usercenter.sdk.verifysystembasic.data.request.VerifyCompleteBean
import com.platform.usercenter.sdk.verifysystembasic.data.request.VerifyConfigBean
import com.platform.usercenter.sdk.verifysystembasic.data.request.VerifyGetCountryBean
import com.platform.usercenter.sdk.verifysystembasic.data.request.VerifyGetSupportCountryBean

import retrofit2.http.Body
import retrofit2.http.POST

interface VerifySysBasicApi {
    //获取国家码的接口
    @POST("country/country-calling-codes")
    fun queryCountryInfo(@Body countryBean: VerifyGetCountryBean.Request):
            LiveData<ApiResponse<CoreResponse<CountriesInfoResult>>>

    //获取支持的国家码接口
    @POST("country/country-list")
    fun querySupportCountriesList(@Body
            countryBean: VerifyGetSupportCountryBean.Request):
            LiveData<ApiResponse<CoreResponse<SupportCountriesResult>>>

    //获取验证配置列表
    @POST("api/v2/business/authentication/config-list")
    fun getVerifyInfo(@Body request: VerifySDKBean.Request):
            LiveData<ApiResponse<CoreResponse<VerifySDKBean.Response>>>

    //获取CaptchaHtml
    @POST("api/captcha/getCaptchaHtml")
    fun getCaptchaHtml(@Body request: GetCaptchaHtml.Request):
            LiveData<ApiResponse<CoreResponse<GetCaptchaHtml.Result>>>

    //验证初始化接口
    @POST("api/v2/business/authentication/auth")
    fun queryVerifyClientConfig(
        @Body request: VerifyConfigBean.Request?
    ): LiveData<ApiResponse<CoreResponseAndError<VerifyConfigBean.Result, VerifyConfigBean.ErrorData>>>

    //校验信息完成
    @POST("api/v2/business/complete-info/auth")
    fun completeVerifyInfo(
        @Body request: VerifyCompleteBean.Request?
    ): LiveData<ApiResponse<CoreResponseAndError<VerifyCompleteBean.Result, VerifyCompleteBean.ErrorData>>>


    /**
     * 获取子账号业务地址
     */
    @POST("api/childAccount/get-business-url")
    fun queryChildAccountUrl(
        @Body param: GetBusinessUrlProtocol.GetUrlParam?
    ): LiveData<ApiResponse<CoreResponse<GetBusinessUrlProtocol.GetUrlResult>>>
}
