/*
 * Handles one cross-process auth request from a caller app: it parses the JSON request,
 * rate-limits silent requests, then either exchanges the stored account token for a business
 * token, refreshes or converts tokens first, or hands back an intent that opens the auth page.
 * execute decides the path; authSilently runs checkOpAuth and then requestAuthLogin, whose result
 * goes to handleSuccessResult or to an error handler that may fall back to sendJumpAuthIntent. The
 * paths end by sending a result through the ResultReceiver and calling traceExit. traceEnter must
 * run first, because it sets the traceId field that later chain lookups read; the companion
 * providers and frequency controller are shared by all instances.
 */
package com.platform.usercenter.ac.ipc.executor

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.ResultReceiver
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import app.component.AppContextHolder
import com.platform.usercenter.account.ams.ipc.AuthRequestBean
import com.platform.usercenter.account.ams.ipc.AuthResponse
import com.platform.usercenter.account.ams.ipc.BasicInfoBean
import com.platform.usercenter.account.ams.ipc.ResponseEnum
import com.platform.usercenter.account.ams.ipc.ResultHelper
import com.platform.usercenter.account.api.entity.entity.ReportSessionContext
import com.platform.usercenter.account.api.provider.IUserCenterAccountProvider
import com.platform.usercenter.account.net.UCNetworkManager
import com.platform.usercenter.account.storage.table.AccountToken
import com.platform.usercenter.ac.storage.table.OpAuthInfo
import com.platform.usercenter.account.util.AppInfo
import com.platform.usercenter.account.util.JsonUtils
import com.platform.usercenter.utils.NetErrorUtil
import com.platform.usercenter.api.IDiffOverseaOpProvider
import com.platform.usercenter.api.IDiffProvider
import com.platform.usercenter.basic.core.mvvm.CoreResponse
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.data.AuthTrace
import com.platform.usercenter.data.BizAuthResponse
import com.platform.usercenter.data.BizToken
import com.platform.usercenter.data.EnvInfo
import com.platform.usercenter.provider.AccountTrace
import com.platform.usercenter.provider.StorageProvider
import com.platform.usercenter.tech_support.visit.UcVisitManager
import com.platform.usercenter.tools.json.JsonUtil
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.trace.AcChainManager
import com.platform.usercenter.trace.AcChainNodeHelper
import com.platform.usercenter.tracker.annotation.IgnoreTrace
import com.platform.usercenter.tracker.inject.ARouterProviderInjector
import com.platform.usercenter.utils.AcLogUtil
import com.platform.usercenter.utils.EnvInfoHelper
import com.platform.usercenter.utils.PackageSignUtil
import com.platform.usercenter.utils.feq.AcFreqControlUtils
import com.platform.usercenter.utils.feq.AcFreqController
import org.json.JSONObject

/**
 * The constructor context is the one traceExit uses, both to close the trace chain and to build
 * the frequency controller. execute and the token refresh use the context passed to execute
 * instead.
 */
@IgnoreTrace
class AuthExecutor(val context: Context) : IExecutor {

    /**
     * The providers are resolved through the router only on first use and are then shared by every
     * AuthExecutor instance.
     */
    private companion object {
        private const val TAG = "AuthExecutor"
        /**
         * handleError and handleErrorNotRefresh compare against the literal values of these codes.
         * 4043 and 4044 lead to a login jump, and 4045 triggers a token refresh.
         */
        const val CODE_REFRESH_TOKEN_EXPIRED = 4043//refreshToken expired
        const val CODE_ID_TOKEN_ILLEGAL = 4044//idToken illegal
        const val CODE_ID_TOKEN_EXPIRED = 4045//id TokenExpired
        /**
         * refreshAllToken checks 3018 and 4010000 as literals and sends the caller to the login
         * page when the refresh fails with either.
         */
        const val REFRESH_TOKEN_INVALIDATE = 3018//refreshToken invalidate
        const val TOKEN_INVALIDATE = 4010000//token invalidate

        /**
         * Used only by requestAuthLogin. The cast throws if the route resolves to nothing or to
         * another type, so any such failure shows up on the first auth login, not at construction.
         */
        private val authProvider: IUserCenterAccountProvider by lazy {
            val postcard = ARouter.getInstance().build("/acUserCenter/AccountProvider")
            val provider = postcard.navigation()
            ARouterProviderInjector.injectNavigationInvoke(
              postcard,
              "Account",
              "Core",
              "AuthExecutor\$Companion\$authProvider\$2",
              false
            )
            provider as IUserCenterAccountProvider
        }
        /**
         * Supplies the account token repository and the default stored info that execute uses to
         * choose between silent auth, token conversion and login.
         */
        private val storageProvider: StorageProvider by lazy {
            val postcard = ARouter.getInstance().build("/account_core/account_base_main")
            val provider = postcard.navigation()
            ARouterProviderInjector.injectNavigationInvoke(
              postcard,
              "Account",
              "Core",
              "AuthExecutor\$Companion\$storageProvider\$2",
              false
            )
            provider as StorageProvider
        }
        /**
         * Shared across instances and created on the first call to getFeqController. execute asks
         * it whether to allow a request, and traceExit reports outcomes back to it, so earlier
         * silent results govern later ones.
         */
        private var feqController: AcFreqController? = null

        /**
         * Builds the controller once under the "authApiControl" name with a success and an error
         * strategy. Later calls return the same instance and ignore their context argument.
         */
        private fun getFeqController(context: Context): AcFreqController {
            if (feqController == null) {
                feqController = AcFreqController.Builder(context, "authApiControl")
                    .addStrategy("STRATEGY_SUCCESS")
                    .addStrategy("STRATEGY_ERROR")
                    .build()
            }
            return feqController!!
        }
    }

    /**
     * Set by traceEnter, either to the caller's traceId or, when that is null, to a freshly
     * created one. Chain lookups, AppInfo and ReportSessionContext read it, so it can differ from
     * the traceId parameter passed around alongside it.
     */
    private var traceId: String? = null

    /**
     * Entry point. It parses the parameters, reads the stored token and the caller's signature,
     * records entry, applies rate limiting to silent requests, builds the environment string, then
     * picks conversion, a login jump or silent auth. It returns without waiting for nothing; all
     * work below is synchronous on the calling thread.
     */
    override fun execute(
        context: Context,
        basicInfo: BasicInfoBean,
        traceId: String?,
        jsonParams: String?,
        callback: ResultReceiver
    ) {
        val callerPkg = basicInfo.pkgName
        UCLogUtil.i(TAG, "execute auth request by " + callerPkg + ", traceId: " + traceId)
        AcLogUtil.s(TAG, "params json: $jsonParams")
        // A null result is handled right below: the request ends with AUTH_REQ_PARAMS_NULL, and no
        // token lookup or network call is made.
        val params = JsonUtil.stringToClass(jsonParams, AuthRequestBean::class.java)
        val enterTime = System.currentTimeMillis()
        if (params == null) {
            // Entry is still traced so that a chain exists for traceExit to close. With a null
            // bean, appId and appKey are recorded as empty strings and the package signature as
            // empty.
            traceEnter(enterTime, params, basicInfo, traceId, null)
            UCLogUtil.e(TAG, "execute auth request error: params is null")
            val mismatch = ResponseEnum.AUTH_REQ_PARAMS_NULL
            val code = mismatch.code
            val remark = mismatch.remark
            ResultHelper.sendFailResult(callback, code, remark)
            // With a null bean, traceExit treats isShowPage as true, so this failure is not fed to
            // the frequency controller.
            traceExit(System.currentTimeMillis(), params, basicInfo, code, remark, traceId)
            return
        }
        // Queried synchronously before any branching. A null token means there is nothing to
        // authenticate with silently.
        val accountToken = storageProvider.mAccountTokenRepository.syncQueryAccountToken()
        val packageSign = PackageSignUtil.getSignFormPackage(context, callerPkg)
        UCLogUtil.i(TAG, "getAccountToken, token is null? " + (accountToken == null))
        // Must come before the rate-limit check and every later step, since those trace through
        // the traceId field that this call assigns.
        traceEnter(enterTime, params, basicInfo, traceId, packageSign)
        // Only silent requests (isShowPage false) are rate limited, keyed by an API name derived
        // from appId. A rejection reports AUTH_CALLED_FREQUENTLY_ERROR, which traceExit
        // deliberately does not feed back into the controller.
        if (!params.isShowPage) {
            val apiName = AcFreqControlUtils.getAuthFeqApiName(params.appId)
            if (!getFeqController(context).isAllowRequest(apiName)) {
                UCLogUtil.e(TAG, "feq control!")
                val mismatch2 = ResponseEnum.AUTH_CALLED_FREQUENTLY_ERROR
                val code2 = mismatch2.code
                val remark2 = mismatch2.remark
                ResultHelper.sendFailResult(callback, code2, remark2)
                traceExit(System.currentTimeMillis(), params, basicInfo, code2, remark2, traceId)
                return
            }
        }
        // The device environment, app identifiers and caller signature are serialized once into
        // envJsonStr. That string is reused unchanged by the token refresh and by the auth login
        // call.
        val deviceEnvInfo = EnvInfoHelper.getDeviceEnvInfo()
        val envInfo = EnvInfo(context)
        envInfo.setEnvParam(deviceEnvInfo)
        envInfo.setBizInfo(params.appId, params.appKey, callerPkg, packageSign)
        val envJsonStr = envInfo.toString()
        // Without an account token, a non-null default query for "1" leads to a token conversion
        // ("biz_login_token_convert"). Otherwise the caller is sent to login-and-auth, or fails
        // with AUTH_NOT_SHOW_PAGE if the request is silent.
        if (accountToken == null) {
            if (storageProvider.mStorage.syncDefaultQueryInfo("1") != null) {
                UCLogUtil.i(
                    TAG,
                    "need convert Token"
                )
                // Passes the traceId field set by traceEnter. When the caller supplied no traceId,
                // this is the generated one rather than null.
                refreshAllToken(
                    context,
                    this.traceId,
                    basicInfo,
                    params,
                    envJsonStr,
                    packageSign,
                    callback,
                    "biz_login_token_convert"
                )
            } else {
                val routeTimestamp = System.currentTimeMillis()
                sendJumpAuthIntent(
                    routeTimestamp,
                    "TYPE_LOGIN_AND_AUTH",
                    traceId,
                    basicInfo,
                    params,
                    packageSign,
                    callback
                )
            }
            // Stops here so that the silent auth below only ever runs with a non-null token.
            return
        }
        AcLogUtil.s(TAG, "auth by accountToken: $accountToken")
        val accountTokenCopy = accountToken
        UCLogUtil.i(
            TAG,
            "execute auth request start authSilently"
        )
        // Errors from this first silent attempt go through handleError, which allows one token
        // refresh. The retry after a refresh uses handleErrorNotRefresh directly, so it cannot
        // loop.
        authSilently(
            accountTokenCopy,
            traceId,
            basicInfo,
            params,
            envJsonStr,
            packageSign,
            callback
        ) { errorTimestamp, code, msg ->
            handleError(
                errorTimestamp,
                context,
                code,
                msg,
                traceId,
                basicInfo,
                params,
                envJsonStr,
                packageSign,
                callback
            )
        }
    }

    /**
     * Only code 4045 (CODE_ID_TOKEN_EXPIRED) refreshes the tokens with type
     * "biz_login_token_refresh"; every other code is handed to handleErrorNotRefresh. For example,
     * if the retry after a refresh fails with 4045 again, it lands in the final branch of
     * handleErrorNotRefresh and is returned as a failure with code 4045.
     */
    private fun handleError(
        timestamp: Long,
        context: Context,
        code: Int,
        msg: String,
        traceId: String?,
        basicInfo: BasicInfoBean,
        params: AuthRequestBean,
        envJsonStr: String,
        packageSign: String,
        callback: ResultReceiver
    ) {
        if (4045 == code) {
            refreshAllToken(
                context,
                traceId,
                basicInfo,
                params,
                envJsonStr,
                packageSign,
                callback,
                "biz_login_token_refresh"
            )
        } else {
            handleErrorNotRefresh(
                timestamp,
                code,
                msg,
                traceId,
                basicInfo,
                params,
                packageSign,
                callback
            )
        }
    }

    /**
     * Maps errors that are not retried by refreshing. 4043 and 4044 lead to a login-and-auth jump,
     * 4610502 leads to an upgrade-and-auth jump, and any other code is returned unchanged to the
     * caller with its message and traced.
     */
    private fun handleErrorNotRefresh(
        timestamp: Long,
        code: Int,
        msg: String,
        traceId: String?,
        basicInfo: BasicInfoBean,
        params: AuthRequestBean,
        packageSign: String,
        callback: ResultReceiver
    ) {
        if (4043 == code || 4044 == code) {
            sendJumpAuthIntent(
                timestamp,
                "TYPE_LOGIN_AND_AUTH",
                traceId,
                basicInfo,
                params,
                packageSign,
                callback
            )
        } else if (4610502 == code) {
            sendJumpAuthIntent(
                timestamp,
                "TYPE_UPGRADE_AND_AUTH",
                traceId,
                basicInfo,
                params,
                packageSign,
                callback
            )
        } else {
            UCLogUtil.e(
                TAG,
                "handleErrorNotUpgrade code: $code, msg: $msg"
            )
            ResultHelper.sendFailResult(callback, code, msg)
            traceExit(timestamp, params, basicInfo, code, msg, traceId)
        }
    }

    /**
     * A silent request cannot open a page, so it fails with AUTH_NOT_SHOW_PAGE. Otherwise this
     * builds an intent for the auth action, addressed to this app's own package, and returns it
     * through the receiver as a jump action instead of a result.
     */
    private fun sendJumpAuthIntent(
        timestamp: Long,
        authReqType: String,
        traceId: String?,
        basicInfo: BasicInfoBean,
        params: AuthRequestBean,
        packageSign: String,
        callback: ResultReceiver
    ) {
        if (!params.isShowPage) {
            UCLogUtil.i(TAG, "sendJumpAuthIntent, isShowPage = false ,type = $authReqType")
            val mismatch = ResponseEnum.AUTH_NOT_SHOW_PAGE
            val code = mismatch.code
            val remark = mismatch.remark
            // For example, authReqType "TYPE_LOGIN_AND_AUTH" gives the message "need
            // TYPE_LOGIN_AND_AUTH , " followed by the enum remark.
            val tmpMsg = "need $authReqType , $remark"
            ResultHelper.sendFailResult(callback, code, tmpMsg)
            traceExit(timestamp, params, basicInfo, code, tmpMsg, traceId)
            return
        }
        val appInfo = AppInfo()
        // Both appCode and bizTraceId carry the traceId field, so the opened page continues the
        // same trace.
        appInfo.appCode = this.traceId
        appInfo.packageName = basicInfo.pkgName
        appInfo.bizAppId = params.appId
        appInfo.bizAppKey = params.appKey
        appInfo.packageSign = packageSign
        appInfo.bizTraceId = this.traceId
        val appInfoJson = AppInfo.toJson(appInfo)
        val intent = Intent()
        intent.action = "com.platform.usercenter.account.action.AUTH"
        // setPackage restricts the intent to the host app's own package, so only components in
        // that package can resolve it.
        intent.setPackage(AppContextHolder.instance.context.packageName)
        intent.putExtra("extra_action_appinfo_key", appInfoJson)
        intent.putExtra("INTENT_AUTH_REQ_DATA", JsonUtil.toJson(params))
        intent.putExtra("INTENT_AUTH_REQ_TYPE", authReqType)
        // The report context carries the trace id, the caller package and version, and the appKey;
        // the remaining two fields are null.
        val reportContext =
            ReportSessionContext(
                this.traceId,
                null as String?,
                basicInfo.pkgName,
                basicInfo.pkgVersion,
                params.appKey,
                null as String?
            )
        intent.putExtra("INTENT_SESSION_CONTEXT", reportContext.toJson())
        ResultHelper.sendJumpAction(callback, intent)
        // The code -32001 tells traceExit that a jump was sent: the chain gets a node without
        // "end" and stays open. This line is reached only when isShowPage is true, so the
        // frequency controller is not updated.
        traceExit(timestamp, params, basicInfo, -32001, "send intent", traceId)
    }

    /**
     * Calls the refresh synchronously through IDiffProvider. Its data is a JSON string whose
     * "v3TokenResp" field is parsed into an AccountToken and used for one more silent auth. If
     * that retry fails, the error goes to handleErrorNotRefresh, so no further refresh happens.
     */
    private fun refreshAllToken(
        context: Context,
        traceId: String?,
        basicInfo: BasicInfoBean,
        params: AuthRequestBean,
        envJsonStr: String,
        packageSign: String,
        callback: ResultReceiver,
        refreshType: String
    ) {
        val refreshTimestamp = System.currentTimeMillis()
        try {
            // If the provider cannot be resolved, the call throws. The exception is caught below
            // and reported as ERROR_UNKNOWN_INNER_ERROR.
            val result =
              ARouter.getInstance().navigation(IDiffProvider::class.java).refreshAllTokenSync(
                context,
                traceId,
                basicInfo.pkgName,
                basicInfo.pkgVersion,
                params.appKey,
                refreshType
              )
            ARouterProviderInjector.injectApiInvoke(
                result,
                "Account",
                "Core",
                "AuthExecutor",
                "IDiffProvider",
                "refreshAllTokenSync",
                false
            )
            val token: String? = result.data
            if (Resource.isSuccessed(result.status) && token != null) {
                UCLogUtil.i(TAG, "refreshAllToken success")
                // Records the refresh duration as a success node on the current chain, if one
                // exists.
                val msg = AcChainManager.getChain(this.traceId)
                if (msg != null) {
                    msg.add(
                        HashMap(),
                        refreshTimestamp,
                        System.currentTimeMillis(),
                        "AuthExecutor_refreshAllToken",
                        null,
                        null,
                        "success",
                        basicInfo.sdkVersion,
                        null
                    )
                }
                // getString throws when "v3TokenResp" is absent, and the JSONObject constructor
                // throws on non-JSON data. Both cases end in the catch block as an unknown inner
                // error.
                val accountToken = JsonUtils.stringToClass(
                    JSONObject(token).getString("v3TokenResp"),
                    AccountToken::class.java
                )
                // A token that parses to null is reported as NETWORK_DATA_NULL, with the refresh
                // start time as the trace start.
                if (accountToken != null) {
                    authSilently(
                        accountToken,
                        traceId,
                        basicInfo,
                        params,
                        envJsonStr,
                        packageSign,
                        callback
                    ) { refreshErrorTimestamp, code, msg ->
                        handleErrorNotRefresh(
                            refreshErrorTimestamp,
                            code,
                            msg,
                            traceId,
                            basicInfo,
                            params,
                            packageSign,
                            callback
                        )
                    }
                    // The retry sends its own result and trace exit, so nothing more is done here.
                    return
                }
                UCLogUtil.e(
                    TAG,
                    "refreshAllToken error, data is null"
                )
                val errorEnum = ResponseEnum.NETWORK_DATA_NULL
                ResultHelper.sendFailResult(callback, errorEnum.code, errorEnum.remark)
                traceExit(
                    refreshTimestamp,
                    params,
                    basicInfo,
                    errorEnum.code,
                    errorEnum.remark,
                    traceId
                )
                return
            }
            // An error status forwards the server code and message, using "" for a null message.
            // Any other non-success outcome, including success with null data, becomes
            // NETWORK_DATA_NULL.
            val code2: Int
            val message: String
            if (Resource.isError(result.status)) {
                code2 = result.code
                val message2 = result.message
                message =
                    if (message2 != null) message2 else ""
            } else {
                val errorEnum2 = ResponseEnum.NETWORK_DATA_NULL
                code2 = errorEnum2.code
                message = errorEnum2.remark
            }
            UCLogUtil.e(
                TAG,
                "refreshAllToken error code=$code2,message=$message"
            )
            // These checks read result.code directly rather than code2. A matching code sends the
            // caller to login-and-auth; for silent requests that becomes an AUTH_NOT_SHOW_PAGE
            // failure.
            if (NetErrorUtil.isTokenInvalidate(result.code) || 4010000 == result.code || 3018 == result.code) {
                val upgradeTimestamp = System.currentTimeMillis()
                sendJumpAuthIntent(
                    upgradeTimestamp,
                    "TYPE_LOGIN_AND_AUTH",
                    this.traceId,
                    basicInfo,
                    params,
                    packageSign,
                    callback
                )
                return
            }
            ResultHelper.sendFailResult(callback, code2, message)
            traceExit(refreshTimestamp, params, basicInfo, code2, message, traceId)
        } catch (e: Exception) {
            UCLogUtil.e(
                TAG,
                "refreshIdToken unknown error, $e"
            )
            val errorEnum3 = ResponseEnum.ERROR_UNKNOWN_INNER_ERROR
            ResultHelper.sendFailResult(callback, errorEnum3.code, errorEnum3.remark)
            traceExit(
                refreshTimestamp,
                params,
                basicInfo,
                errorEnum3.code,
                errorEnum3.remark,
                traceId
            )
        }
    }

    /**
     * When checkOpAuth returns false, it has already sent a jump or failure and traced the exit,
     * so this method only logs. Otherwise requestAuthLogin invokes the lambda before returning.
     * Success goes to handleSuccessResult; failure calls handleError with the code and the
     * message, or "none" if the message is null.
     */
    private fun authSilently(
        accountToken: AccountToken,
        traceId: String?,
        basicInfo: BasicInfoBean,
        params: AuthRequestBean,
        envJsonStr: String,
        packageSign: String,
        callback: ResultReceiver,
        handleError: (Long, Int, String) -> Unit
    ) {
        if (!checkOpAuth(basicInfo.pkgName, traceId, basicInfo, params, packageSign, callback)) {
            UCLogUtil.e(
                TAG,
                "checkOpAuth: op not auth"
            )
        } else {
            requestAuthLogin(
                accountToken,
                params,
                envJsonStr,
                packageSign,
                basicInfo.pkgName,
                basicInfo.pkgVersion
            ) {
                // Taken after the network call returns, so it is the start time of the exit trace
                // node, not of the request.
                val authTimestamp = System.currentTimeMillis()
                val success = it.data
                if (Resource.isSuccessed(it.status) && success != null) {
                    handleSuccessResult(
                      authTimestamp,
                      success,
                      traceId,
                      basicInfo,
                      params,
                      callback
                    )
                } else {
                    UCLogUtil.e(
                      TAG,
                      "authSilently callback resource handle error, code: " + it.code
                    )
                    handleError(authTimestamp, it.code, it.message ?: "none")
                }
            }
        }
    }

    /**
     * Returns true, meaning go on with silent auth, when the op provider cannot be resolved, has
     * no auth info, or its info parses to null or has status true. It returns false only when the
     * info parses with status false; in that case it has already sent a login-and-auth jump.
     */
    private fun checkOpAuth(
        callerPkg: String,
        traceId: String?,
        basicInfo: BasicInfoBean,
        params: AuthRequestBean,
        packageSign: String,
        callback: ResultReceiver
    ): Boolean {
        var opProvider: IDiffOverseaOpProvider? = null
        try {
            val postcard = ARouter.getInstance().build("/diff_account_oversea/oversea_op")
            val ipcProcessor = postcard.navigation()
            ARouterProviderInjector.injectNavigationInvoke(
              postcard,
              "Account",
              "Core",
              "AuthExecutor",
              false
            )
            // Failures to navigate or to cast are swallowed, so the check is skipped and treated
            // as passed.
            opProvider = ipcProcessor as IDiffOverseaOpProvider
        } catch (e: Exception) {
        }
        if (opProvider != null) {
            val opAuthInfoJson = opProvider!!.syncQueryOpAuthInfo(callerPkg)
            ARouterProviderInjector.injectApiInvoke(
              opAuthInfoJson,
              "Account",
              "Core",
              "AuthExecutor",
              "IDiffOverseaOpProvider",
              "syncQueryOpAuthInfo",
              false
            )
            var opAuthInfo: OpAuthInfo? = null
            // TextUtils.isEmpty is true for both null and "", so neither is parsed.
            if (!TextUtils.isEmpty(opAuthInfoJson)) {
                UCLogUtil.i(
                    TAG,
                    "execute auth request opAuthInfo is not null"
                )
                val opClazz = OpAuthInfo::class.java
                opAuthInfo = JsonUtil.stringToClass(opAuthInfoJson, opClazz)
            }
            if (opAuthInfo != null && !opAuthInfo.status) {
                UCLogUtil.i(
                    TAG,
                    "execute auth request start opAuth"
                )
                sendJumpAuthIntent(
                    System.currentTimeMillis(),
                    "TYPE_LOGIN_AND_AUTH",
                    traceId,
                    basicInfo,
                    params,
                    packageSign,
                    callback
                )
                return false
            }
        }
        return true
    }

    /**
     * Returns the serialized AuthResponse under "KEY_RESULT". Passing the access token to
     * traceExit marks the chain as ended successfully and records whether that token is non-empty.
     */
    private fun handleSuccessResult(
        timestamp: Long,
        data: AuthResponse,
        traceId: String?,
        basicInfo: BasicInfoBean,
        params: AuthRequestBean,
        callback: ResultReceiver
    ) {
        UCLogUtil.i(
            TAG,
            "authSilently callback resource success"
        )
        val jsonStr = JsonUtil.toJson(data)
        val bundle = Bundle()
        bundle.putString("KEY_RESULT", jsonStr)
        ResultHelper.sendSuccessResult(callback, bundle)
        val successEnum = ResponseEnum.SUCCESS
        traceExit(
            timestamp,
            params,
            basicInfo,
            successEnum.code,
            successEnum.remark,
            traceId,
            data.accessToken
        )
    }

    /**
     * Runs the auth login synchronously and delivers its outcome by calling callback before
     * returning. A success with a bizToken becomes an AuthResponse; a success without one becomes
     * a NETWORK_DATA_NULL error; a failure forwards the provider's code and message.
     */
    private fun requestAuthLogin(
        accountToken: AccountToken,
        params: AuthRequestBean,
        envJsonStr: String,
        packageSign: String,
        packageName: String,
        packageVersion: String,
        callback: (Resource<AuthResponse>) -> Unit
    ) {
        UCLogUtil.i(
            TAG,
            "requestAuthLogin, appkey = " + params.appKey
        )
        AcLogUtil.s(TAG, "requestAuthLogin account=$accountToken")
        val requestTimestamp = System.currentTimeMillis()
        val it = authProvider.requestAuthLoginSync(
            accountToken,
            params.appKey,
            envJsonStr,
            null as String?,
            packageName,
            packageVersion
        )
        // Stays true unless a bizToken is present. It is used only in the log line below, so "biz
        // token is null? false" means a token came back.
        var result = true
        val chain = AcChainManager.getChain(this.traceId)
        if (chain != null) {
            // The chain node records the request timing, the idToken and appKey sent, and a map
            // built from the response.
            chain.add(
                HashMap<String, Any>(),
                requestTimestamp,
                System.currentTimeMillis(),
                "AuthExecutor_authLogin_response",
                null as String?,
                mapOf<String, Any?>(
                    "ai" to accountToken.idToken,
                    "bizAppKey" to params.appKey
                ).toString(),
                AcChainNodeHelper.getAuthNetResponseMap(it).toString(),
                null as String?,
                null
            )
        }
        AcLogUtil.s(TAG, "requestAuthLogin response=" + JsonUtil.toJson(it))
        val responseBean = it.data
        if (Resource.isSuccessed(it.status)) {
            val token = if (responseBean != null) responseBean.bizToken else null
            if (token != null) {
                result = false
            }
            UCLogUtil.i(
                TAG,
                "requestAuthLogin success, biz token is null? $result"
            )
            if (token == null) {
                val errorEnum = ResponseEnum.NETWORK_DATA_NULL
                callback(Resource.error<AuthResponse>(errorEnum.code, errorEnum.remark, null as AuthResponse?))
            } else {
                // The deviceId falls back to "" when absent, and the host is whatever
                // UCNetworkManager reports at the time of this call.
                val authResponse = AuthResponse(
                    token.idToken,
                    token.accessToken,
                    token.refreshToken,
                    packageSign,
                    responseBean?.deviceId ?: "",
                    UCNetworkManager.getHost(),
                    token.accessTokenExp,
                    token.refreshTokenExp,
                    token.accessTokenRfAdv,
                    token.refreshTokenRfAdv
                )
                callback(Resource.success<AuthResponse>(authResponse))
            }
        } else {
            UCLogUtil.e(
                TAG,
                "requestAuthLogin error, code: " + it.code + " msg: " + it.message
            )
            callback(Resource.error<AuthResponse>(it.code, it.message, null as AuthResponse?))
        }
    }

    /**
     * Uploads a request trace, then creates the chain that every later node attaches to, and
     * stores its id in the traceId field. The extra JSON looks like {"isShowPage": true,
     * "isForeground" : false}, or is "" when the bean is null.
     */
    private fun traceEnter(
        triggerStartTime: Long,
        bean: AuthRequestBean?,
        basicInfo: BasicInfoBean,
        traceId: String?,
        packageSign: String?
    ) {
        val appId = bean?.appId ?: ""
        val appKey = bean?.appKey ?: ""
        var extra = ""
        if (bean != null) {
            extra = (("{\"isShowPage\": "
                    + bean.isShowPage) + ", \"isForeground\" : "
                    ) + bean.isForeground + "}"
        }
        val enterTime = System.currentTimeMillis()
        AccountTrace.upload(
            AuthTrace.innerAuthRequest(
                appId,
                appKey,
                extra,
                basicInfo.pkgName,
                basicInfo.pkgVersion,
                basicInfo.sdkVersion,
                enterTime.toString(),
                traceId ?: ""
            )
        )
        // The upload above sends "" for a null traceId, while the chain uses a generated id, so
        // the two records differ in that case.
        val id = traceId ?: AcChainManager.createTraceId()
        this.traceId = id
        val chain =
          AcChainManager.createChain(id, appId, basicInfo.traceInfo?.level)
        val sessionId = UcVisitManager.getInstance().getSessionId()
        val msg = AcChainNodeHelper.getInnerAuthEnterMap(
            appKey,
            basicInfo.pkgName,
            basicInfo.pkgVersion,
            packageSign ?: "",
            sessionId
        )
        chain.add(
            msg,
            triggerStartTime,
            System.currentTimeMillis(),
            "AuthExecutor_traceEnter",
            "start",
            extra,
            null as String?,
            basicInfo.sdkVersion
        )
    }

    /**
     * Uploads a response trace and adds an exit node to the chain. A -32001 (jump sent) leaves the
     * chain open; any other code marks it "end" and closes it. Silent requests then report the
     * outcome to the frequency controller, except for rate-limit rejections.
     */
    private fun traceExit(
        triggerStartTime: Long,
        bean: AuthRequestBean?,
        basicInfo: BasicInfoBean,
        code: Int,
        message: String?,
        traceId: String?,
        lastToken: String? = null
    ) {
        val appId = bean?.appId ?: ""
        val appKey = bean?.appKey ?: ""
        var extra = ""
        if (lastToken != null) {
            // Only handleSuccessResult passes lastToken. For example, a non-empty access token
            // gives {"accessToken" : true}.
            extra = "{\"accessToken\" : ${lastToken.isNotEmpty()}}"
        }
        val time = System.currentTimeMillis()
        AccountTrace.upload(
            AuthTrace.innerAuthResponse(
                appId,
                appKey,
                extra,
                basicInfo.pkgName,
                basicInfo.pkgVersion,
                basicInfo.sdkVersion,
                time.toString(),
                code.toString(),
                message ?: "",
                traceId ?: ""
            )
        )
        if (code == -32001) {
            val chain = AcChainManager.getChain(this.traceId)
            chain?.add(
                AcChainNodeHelper.getInnerAuthExitMap(
                    code.toString(),
                    message
                ),
                triggerStartTime,
                System.currentTimeMillis(),
                "AuthExexutor_traceExit",
                null as String?,
                null as String?,
                extra,
                basicInfo.sdkVersion,
                null
            )
        } else {
            // isEnd is true only on the success path, because only handleSuccessResult supplies
            // lastToken.
            val isEnd = lastToken != null
            val chain2 = AcChainManager.getChain(this.traceId)
            chain2?.add(
                AcChainNodeHelper.getInnerAuthExitMap(
                    code.toString(),
                    message
                ),
                triggerStartTime,
                System.currentTimeMillis(),
                "AuthExexutor_traceExit",
                "end",
                null as String?,
                extra,
                basicInfo.sdkVersion,
                isEnd
            )
            // The third argument is !isEnd, so it is true for every closed chain that did not end
            // in success.
            AcChainManager.closeChain(this.context, this.traceId, !isEnd)
        }
        // A null bean counts as showing a page, so a failure to parse the parameters never reaches
        // the frequency controller.
        val isShowPage = if (bean == null) true else bean.isShowPage
        UCLogUtil.i(
            TAG,
            "auth exit, response code : $code, isShowPage: $isShowPage"
        )
        // SUCCESS is reported as a CoreResponse whose success flag is true. Any other code, except
        // the rate-limit one, is reported as an error with its code and message under the
        // appId-derived API name.
        if (!isShowPage && code != ResponseEnum.AUTH_CALLED_FREQUENTLY_ERROR.code) {
            val resp: CoreResponse<Boolean>
            if (code == ResponseEnum.SUCCESS.code) {
                val coreResponse =
                    CoreResponse.success<Boolean>(null)
                coreResponse.success = true
                resp = coreResponse
            } else {
                resp = CoreResponse.error(code, message)
            }
            getFeqController(context).apiResponse(
                AcFreqControlUtils.getAuthFeqApiName(appId),
                resp
            )
        }
    }
}
