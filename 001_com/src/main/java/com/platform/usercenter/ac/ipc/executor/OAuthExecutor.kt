/*
 * Handles an OAuth request from a calling app. execute parses the JSON parameters, checks that
 * state and scope are present, then picks one of two routes. An exact "openid" scope with a stored
 * account token asks the server for an authorization code and returns it with the caller's state.
 * Any other scope fetches an authorization URL and returns an intent for this app's own auth
 * action. Both routes build the same environment info and go through callRetrofit, which turns the
 * server reply into a single success or failure result on the ResultReceiver; the API client and
 * storage provider are built lazily in the companion and shared by all instances.
 */
package com.platform.usercenter.ac.ipc.executor

import android.content.Context
import android.content.Intent
import android.os.ResultReceiver
import com.alibaba.android.arouter.launcher.ARouter
import retrofit2.Call
import app.component.AppContextHolder
import com.platform.usercenter.ac.ipc.apis.OAuthApi
import com.platform.usercenter.ac.ipc.beans.BizOAuthCodeRequest
import com.platform.usercenter.ac.ipc.beans.BizOAuthUrlRequest
import com.platform.usercenter.account.ams.ipc.AuthRequestBean
import com.platform.usercenter.account.ams.ipc.BasicInfoBean
import com.platform.usercenter.account.ams.ipc.OAuthResponse
import com.platform.usercenter.account.ams.ipc.ResponseEnum
import com.platform.usercenter.account.ams.ipc.ResultHelper
import com.platform.usercenter.account.storage.table.AccountToken
import com.platform.usercenter.account.util.AppInfo
import com.platform.usercenter.basic.core.mvvm.ApiResponse
import com.platform.usercenter.basic.core.mvvm.CoreResponse
import com.platform.usercenter.components.HtClient
import com.platform.usercenter.data.EnvInfo
import com.platform.usercenter.provider.StorageProvider
import com.platform.usercenter.tools.json.JsonUtil
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tracker.inject.ARouterProviderInjector
import com.platform.usercenter.tracker.inject.RetrofitInjector
import com.platform.usercenter.utils.AcLogUtil
import com.platform.usercenter.utils.EnvInfoHelper
import com.platform.usercenter.utils.PackageSignUtil
import retrofit2.Response

class OAuthExecutor : IExecutor {

    private companion object {
        const val TAG = "OAuthExecutor"
        private const val SCOPE_OPENID = "openid"

        /**
         * Built on first use from the shared core Retrofit instance, then reused by every
         * OAuthExecutor because it lives in the companion.
         */
        private val oauthApi: OAuthApi by lazy {
            RetrofitInjector.injectCreateRetrofit(
                HtClient.get().coreComponent.getRetrofit(), OAuthApi::class.java, "Account", "Core"
            )
        }

        /**
         * Resolved through the router on first use; the cast throws if navigation yields null or
         * another type, and since the token lookup in execute sits outside any try, that exception
         * leaves execute.
         */
        private val storageProvider: StorageProvider by lazy {
            val postcard = ARouter.getInstance().build("/account_core/account_base_main")
            val provider = postcard.navigation()
            ARouterProviderInjector.injectNavigationInvoke(
                postcard,
                "Account",
                "Core",
                "OAuthExecutor\$Companion\$storageProvider\$2",
                false
            )
            provider as StorageProvider
        }
    }

    /**
     * Runs the call synchronously on the current thread; each branch either sends one fail result
     * or hands the data to onSuccess, which must send its own result.
     */
    private fun <T> callRetrofit(call: Call<CoreResponse<T>>, callback: ResultReceiver, onSuccess: (t: T) -> Unit) {
        try {
            val resp: Response<CoreResponse<T>> = call.execute()
            val apiRsp: CoreResponse<T>? = resp.body()
            // Success needs a parsed body with its success flag set; a successful body whose data
            // is null is still reported as a failure.
            if (apiRsp != null && apiRsp.isSuccess) {
                val data = apiRsp.data
                if (data == null) {
                    UCLogUtil.e(TAG, "callRetrofit data is null")
                    ResultHelper.sendFailResult(
                        callback, ResponseEnum.NETWORK_DATA_NULL.code, ResponseEnum.NETWORK_DATA_NULL.remark
                    )
                } else {
                    onSuccess.invoke(data)
                }
            } else {
                // Picks the most specific error, e.g. an HTTP 502 with no body gives code 502 and
                // the HTTP message, while a body with an error object gives that code and its
                // message, falling back to the body message, then the HTTP message.
                var code: Int
                var msg: String?
                val htError = apiRsp?.error
                if (apiRsp == null || htError == null) {
                    code = apiRsp?.code ?: resp.code()
                    msg = apiRsp?.message ?: resp.message()
                } else {
                    code = htError.code
                    msg = htError.message ?: apiRsp.message ?: resp.message()
                }
                UCLogUtil.e(TAG, "callRetrofit error, code $code msg $msg")
                ResultHelper.sendFailResult(callback, code, msg)
            }
        } catch (e: Throwable) {
            UCLogUtil.e(TAG, "callRetrofit error: $e")
            val error = ApiResponse<T>(call, e)
            ResultHelper.sendFailResult(
                callback, ResponseEnum.NETWORK_UNKNOWN_ERROR.code, "network error: code ${error.code} msg ${error.errorMessage}"
            )
        }
    }

    /**
     * The signature is read for the caller's package rather than this app's, so the env info
     * describes the requesting app.
     */
    private fun getEnvInfo(context: Context?, authRequest: AuthRequestBean, basicInfoBean: BasicInfoBean): EnvInfo {
        val clientSignature = PackageSignUtil.getSignFormPackage(context, basicInfoBean.pkgName)
        val envParam = EnvInfoHelper.getDeviceEnvInfo()
        return EnvInfo(context).also {
            it.envParam = envParam
            it.setBizInfo(authRequest.appId, authRequest.appKey, basicInfoBean.pkgName, clientSignature)
        }
    }

    /**
     * 处理 OAuth 申请 Code 请求
     */
    private fun requestOAuthCode(
        context: Context?,
        userToken: AccountToken,
        authRequest: AuthRequestBean,
        basicInfoBean: BasicInfoBean,
        appCode: String?,
        callback: ResultReceiver
    ) {
        UCLogUtil.i(TAG, "requestOAuthCode by $basicInfoBean, traceId: $appCode")
        // 构建请求体
        val envInfo: EnvInfo = getEnvInfo(context, authRequest, basicInfoBean)
        // The empty-string fallbacks only satisfy nullability; execute has already rejected a
        // request whose state or scope is empty.
        val bizOAuthCodeRequest = BizOAuthCodeRequest(
            userToken.idToken, authRequest.appKey, envInfo.toString(), authRequest.scope ?: "", authRequest.state ?: ""
        )
        callRetrofit(oauthApi.auth(bizOAuthCodeRequest), callback) { oauthRes ->
            UCLogUtil.i(TAG, "requestOAuthCode success")
            AcLogUtil.s(TAG, "requestOAuthCode success, data: $oauthRes")
            // The state returned next to the code is the caller's own value from the request.
            ResultHelper.sendSuccessResult(callback, ResultHelper.getSuccessResult(
                JsonUtil.toJson(OAuthResponse(oauthRes.code, bizOAuthCodeRequest.state))
            ))
        }
    }

    /**
     * 获取URL链接申请OAuth，交给用户中心 App 处理
     */
    private fun requestUrl(
        context: Context?,
        authRequest: AuthRequestBean,
        basicInfoBean: BasicInfoBean,
        appCode: String?,
        callback: ResultReceiver
    ) {
        UCLogUtil.i(TAG, "requestUrl by $basicInfoBean, traceId: $appCode")
        // 构建请求体
        val envInfo: EnvInfo = getEnvInfo(context, authRequest, basicInfoBean)
        val bizOAuthUrlRequest = BizOAuthUrlRequest(
            authRequest.appKey, envInfo.toString(), authRequest.state ?: "", authRequest.scope ?: ""
        )
        // The same env info is reused so the intent carries the package signature that was sent
        // with the URL request.
        callRetrofit(oauthApi.getOAuthUrl(bizOAuthUrlRequest), callback) { url ->
            UCLogUtil.i(TAG, "requestUrl success")
            sendJumpAuthIntent(appCode, basicInfoBean, authRequest, envInfo.bizPkgNameSign, url, callback)
        }
    }

    /**
     * 拉起用户中心 App 去处理 URL OAuth 申请
     */
    private fun sendJumpAuthIntent(
        appCode: String?,
        basicInfoBean: BasicInfoBean,
        authRequest: AuthRequestBean,
        packageNameSign: String,
        url: String?,
        callback: ResultReceiver
    ) {
        // 构建 APP 信息
        val appInfo = AppInfo().also {
            it.appCode = appCode
            it.packageName = basicInfoBean.pkgName
            it.bizAppId = authRequest.appId
            it.bizAppKey = authRequest.appKey
            it.packageSign = packageNameSign
        }
        val appInfoJson = AppInfo.toJson(appInfo)

        val handIntent = Intent()
        handIntent.action = "com.platform.usercenter.account.action.AUTH"
        // Setting the package to this app's own package name limits the auth action to components
        // of this app.
        handIntent.setPackage(AppContextHolder.instance.context.packageName)
        handIntent.putExtra("extra_action_appinfo_key", appInfoJson)
        handIntent.putExtra("INTENT_AUTH_REQ_DATA", JsonUtil.toJson(authRequest))
        handIntent.putExtra("INTENT_AUTH_REQ_TYPE", "TYPE_OAUTH_REQUEST")
        handIntent.putExtra("INTENT_OAUTH_REQ_URL", url)
        // The intent is not started here; it is returned to the caller through the callback as a
        // jump action.
        ResultHelper.sendJumpAction(callback, handIntent)
    }

    override fun execute(
        context: Context, basicInfo: BasicInfoBean, appCode: String?, requestParams: String?, callback: ResultReceiver,
    ) {
        UCLogUtil.i(TAG, "execute oauth request by ${basicInfo.pkgName}, traceId: $appCode")
        AcLogUtil.s(TAG, "params json: $requestParams")

        val authRequest = JsonUtil.stringToClass(requestParams, AuthRequestBean::class.java)
        // Both state and scope must be non-empty; a request that fails to parse fails the same
        // check.
        if (authRequest == null
            || authRequest.state.isNullOrEmpty()
            || authRequest.scope.isNullOrEmpty()
        ) {
            val resp = ResponseEnum.AUTH_REQ_PARAMS_NULL
            var code = resp.code
            var msg = resp.remark
            // Each missing field is appended to the remark, so a null request, or one missing both
            // fields, gives the remark followed by ",state,scope".
            if (authRequest?.state.isNullOrEmpty()) {
                msg += ",state"
            }
            if (authRequest?.scope.isNullOrEmpty()) {
                msg += ",scope"
            }
            UCLogUtil.e(TAG, msg)
            ResultHelper.sendFailResult(callback, code, msg)
            return
        }
        // 判断是否登录
        val userToken = storageProvider.mAccountTokenRepository.syncQueryAccountToken()
        UCLogUtil.i(TAG, "getAccountToken, token is null? ${userToken == null}")
        // Only an exact "openid" scope takes the silent route; any other value, including one
        // listing openid among other scopes, goes to the URL route.
        if (SCOPE_OPENID == authRequest.scope) {
            // 静默授权，根据 Token 在后台申请 Code
            if (userToken == null) {
                UCLogUtil.e(TAG, "auth silently error: account no login!")
                val resp = ResponseEnum.OAUTH_NO_LOGIN_ERROR
                ResultHelper.sendFailResult(callback, resp.code, resp.remark)
            } else {
                // 处理 OAuth 申请 Code 请求
                requestOAuthCode(context, userToken, authRequest, basicInfo, appCode, callback)
            }
        } else {
            // 获取URL链接申请OAuth，交给用户中心 App 处理
            requestUrl(context, authRequest, basicInfo, appCode, callback)
        }
    }
}
