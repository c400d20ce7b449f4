/*
 * Runs one authorization request for a calling app in an activity with no visible content, and
 * reports the outcome through the ResultReceiver passed in the launching Intent. onCreate has
 * initData parse the intent. It then either launches login first or checks for a signed-in
 * account, and startRequest sends the request to auth, upgradeAndAuth or oauth by request type.
 * Every path ends in sendResult, which sends a success or failure bundle, records the exit trace
 * and finishes the activity. isWaitingResponse is set whenever an outside screen (login, upgrade
 * verification or a web page) must answer. onResume treats a return while it is still set as "no
 * response", and onSaveInstanceState carries it across recreation. Trace nodes for entry, each
 * response and exit go into the chain keyed by sessionContext's traceId.
 */
package com.platform.usercenter.ui.auth

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.ResultReceiver
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.alibaba.android.arouter.launcher.ARouter
import com.platform.usercenter.ApkInject
import com.platform.usercenter.account.ams.ipc.AuthRequestBean
import com.platform.usercenter.account.ams.ipc.AuthResponse
import com.platform.usercenter.account.ams.ipc.OAuthResponse
import com.platform.usercenter.account.ams.ipc.ResponseEnum
import com.platform.usercenter.account.ams.ipc.ResultHelper
import com.platform.usercenter.account.api.entity.entity.ReportSessionContext
import com.platform.usercenter.account.apk.AuthTrace
import com.platform.usercenter.account.net.UCNetworkManager
import com.platform.usercenter.account.provider.IAccountCoreProvider
import com.platform.usercenter.account.router.wrapper.IntentWrapper
import com.platform.usercenter.account.storage.table.AccountToken
import com.platform.usercenter.account.util.AppInfo
import com.platform.usercenter.account.util.GlobalReqPackageManager
import com.platform.usercenter.util.NavigationCommonUtils
import com.platform.usercenter.utils.NotificationConstants
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.data.DefaultResultData
import com.platform.usercenter.data.EnvInfo
import com.platform.usercenter.data.JsEventData
import com.platform.usercenter.data.OAuthResultBean
import com.platform.usercenter.liveeventbus.LiveEventBus
import com.platform.usercenter.provider.AccountTrace
import com.platform.usercenter.tech_support.visit.UcVisitManager
import com.platform.usercenter.tech_support.visit.annotation.VisitPage
import com.platform.usercenter.tools.json.JsonUtil
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tools.ui.NavigationUtils
import com.platform.usercenter.trace.AcChainManager
import com.platform.usercenter.trace.AcChainNodeHelper
import com.platform.usercenter.tracker.annotation.IgnoreTrace
import com.platform.usercenter.tracker.inject.ARouterProviderInjector
import com.platform.usercenter.tracker.inject.ActivityInjector
import com.platform.usercenter.tracker.inject.IPCInjector
import com.platform.usercenter.ui.open.UserCenterContainerActivity
import com.platform.usercenter.utils.AcLogUtil
import com.platform.usercenter.utils.EnvInfoHelper
import com.platform.usercenter.viewmodel.AuthViewModel

import java.util.concurrent.atomic.AtomicBoolean

@VisitPage(ignore = true)
@IgnoreTrace
class AuthEmptyActivity : AppCompatActivity() {

    /**
     * The only channel back to the caller; it is set once in initData. When it is null, sendResult
     * logs and finishes without reporting anything.
     */
    private var resultReceiver: ResultReceiver? = null

    private var reqType: String? = null

    /**
     * Set by the initData callback and read by sendResult for the exit trace; before that it is
     * null, and the trace falls back to an empty appId and appKey.
     */
    private var authReq: AuthRequestBean? = null

    /**
     * Read by onResume for its no-response report; an empty bizAppId is sent while it is still
     * null.
     */
    private var appInfo: AppInfo? = null

    /**
     * Kept so onDestroy can unregister it; unregisterReceiver clears it afterwards.
     */
    private var loginReceiver: AuthLoginReceiver? = null

    /**
     * Stays true until the end of the first onResume, so the resume that follows creation is never
     * mistaken for a return from another screen.
     */
    private var isFirstResume = true

    /**
     * True from the moment login, upgrade verification or the web page is launched until
     * responseFinish runs on its answer. Both onResume and onSaveInstanceState read it.
     */
    private val isWaitingResponse = AtomicBoolean(false)

    /** 流程链路 trace 控制类 **/
    private var sessionContext: ReportSessionContext? = null


    /**
     * factory is lateinit, so ApkInject must inject this activity before ViewModelProviders reads
     * factory two lines later; otherwise the property access throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityInjector.injectOnCreate("Account", "Diff_Ui", TAG, intent.extras)
        super.onCreate(savedInstanceState)
        ApkInject.init()
        ApkInject.getInstance().inject(this)
        authViewModel = ViewModelProviders.of(
            this,
            factory
        )[AuthViewModel::class.java]
        if (NavigationCommonUtils.isNeedAdapterNavigation()) {
            NavigationUtils.immerseNavigation(this)
        }
        // make the status bar transparent and lay the content out behind it
        window.statusBarColor = Color.TRANSPARENT
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        // The callback runs only when initData found a result receiver, app info and a parsed
        // request. In every other case initData has already reported or finished.
        initData { info, authReq, type ->
            this.appInfo = info
            this.authReq = authReq
            this.reqType = type
            // A null bundle means a fresh start; a non-null one means the system recreated the
            // activity after onSaveInstanceState.
            if (savedInstanceState == null) {
                UCLogUtil.i(TAG, "ready to start request")
                GlobalReqPackageManager.getInstance().reqAppInfo = info
                // The login-and-auth type always goes through login first. The receiver is
                // registered before login starts so the login broadcast cannot arrive unheard.
                if (type == "TYPE_LOGIN_AND_AUTH") {
                    registerLoginReceiver(info, authReq) {
                        // After a successful login broadcast, each non-null account emission
                        // continues with startRequest; a null account is reported as an internal
                        // error.
                        authViewModel.account.observe(this@AuthEmptyActivity) { account ->
                            if (account != null) {
                                startRequest(account, info, authReq, type)
                            } else {
                                val es = "receive login success, but no account!"
                                UCLogUtil.e(TAG, es)
                                sendResult(
                                    ResponseEnum.ERROR_UNKNOWN_INNER_ERROR.code, es,
                                    info.bizAppId
                                )
                            }
                        }
                    }
                    login(info, authReq)
                } else {
                    // The other types need an existing account, and checkLogin falls back to
                    // launching login when there is none.
                    checkLogin(info, authReq) { account ->
                        startRequest(account, info, authReq, type)
                    }
                }
            } else {
                // The restored flag tells whether the previous instance was still waiting on an
                // outside screen.
                val isWaiting = savedInstanceState.getBoolean(KEY_WAIT_RESPONSE)
                UCLogUtil.i(TAG, "reCreate activity, isWaitingResponse: $isWaiting")
                isWaitingResponse.set(isWaiting)
                // Nothing was pending, so the flow restarts from the login check.
                if (!isWaiting) {
                    checkLogin(info, authReq) { account ->
                        startRequest(account, info, authReq, type)
                    }
                } else if (type == "TYPE_LOGIN_AND_AUTH" || type == "TYPE_OAUTH_REQUEST") {
                    // The previous instance's receiver was unregistered in onDestroy, so a fresh
                    // one is registered to catch the pending login broadcast.
                    registerLoginReceiver(info, authReq) {
                        authViewModel.account.observe(this@AuthEmptyActivity) { account ->
                            if (account != null) {
                                startRequest(account, info, authReq, type)
                            } else {
                                val es = "receive login success, but no account!"
                                UCLogUtil.e(TAG, es)
                                sendResult(
                                    ResponseEnum.ERROR_UNKNOWN_INNER_ERROR.code, es,
                                    info.bizAppId
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Picks the request by type. For example, "TYPE_UPGRADE_AND_AUTH" goes through verification
     * before auth, while "TYPE_OAUTH_REQUEST" uses only info and ignores the account. Any other
     * value, including "" from a missing extra, is reported as AUTH_REQ_TYPE_ILLEGAL.
     */
    private fun startRequest(
        account: AccountToken,
        info: AppInfo,
        authReq: AuthRequestBean,
        type: String
    ) {
        when (type) {
            "TYPE_LOGIN_AND_AUTH" -> {
                auth(account, info, authReq)
            }
            "TYPE_UPGRADE_AND_AUTH" -> {
                upgradeAndAuth(account, info, authReq)
            }
            "TYPE_OAUTH_REQUEST" -> {
                oauth(info)
            }
            else -> {
                sendResult(
                    ResponseEnum.AUTH_REQ_TYPE_ILLEGAL.code,
                    ResponseEnum.AUTH_REQ_TYPE_ILLEGAL.remark,
                    info.bizAppId
                )
            }
        }
    }

    /**
     * Reads every input from the launching intent. The receiver is checked first because no result
     * can be reported without it. traceEnter runs before the null checks, so even a rejected
     * request records an entry.
     */
    private fun initData(callback: (AppInfo, AuthRequestBean, String) -> Unit) {
        val startTime = System.currentTimeMillis()
        val wrapper = IntentWrapper(intent)
        resultReceiver =
            wrapper.getParcelableExtra("KEY_RESULT_RECEIVER", ResultReceiver::class.java)
        if (resultReceiver == null) {
            UCLogUtil.e(TAG, "getResultReceiver is null! finish.")
            finish()
            return
        }
        // A missing or unparseable app info is reported just below as AUTH_CALLED_INFO_NONE with
        // an empty appId, because there is no bizAppId to send.
        val appInfo = AppInfo.fromJson(intent.getStringExtra("extra_action_appinfo_key"))
        val authReq = JsonUtil.stringToClass(
            intent.getStringExtra("INTENT_AUTH_REQ_DATA"),
            AuthRequestBean::class.java
        )
        // A missing type becomes "", which startRequest later rejects as illegal.
        var type = intent.getStringExtra("INTENT_AUTH_REQ_TYPE")
        if (type == null) {
            type = ""
        }

        // The session context is optional. Every chain lookup below uses a safe call, so without a
        // chain no trace node is added.
        val contextStr = intent.getStringExtra("INTENT_SESSION_CONTEXT")
        sessionContext =
            contextStr?.let { JsonUtil.stringToClass(it, ReportSessionContext::class.java) }

        traceEnter(
            startTime,
            authReq,
            type,
            appInfo,
            sessionContext?.traceId
        )
        if (appInfo == null) {
            sendResult(ResponseEnum.AUTH_CALLED_INFO_NONE.code, ResponseEnum.AUTH_CALLED_INFO_NONE.remark, "")
            return
        }
        if (authReq == null) {
            sendResult(
                ResponseEnum.AUTH_REQ_PARAMS_NULL.code,
                ResponseEnum.AUTH_REQ_PARAMS_NULL.remark,
                appInfo.bizAppId
            )
            return
        }
        val conLog = "initData" +
                " bizPkg: " + appInfo.packageName +
                ", bizAppId: " + appInfo.bizAppId +
                ", appCode: " + appInfo.appCode +
                ", type: " + type
        UCLogUtil.i(TAG, conLog)

        callback(appInfo, authReq, type)
    }

    /**
     * Observes the account for the activity's lifetime. When the token is null, it registers a
     * receiver with an empty onSuccess and launches login. The callback therefore runs only when
     * the account LiveData emits a non-null token.
     */
    private fun checkLogin(
        info: AppInfo,
        authReq: AuthRequestBean,
        callback: (AccountToken) -> Unit
    ) {
        val account = authViewModel.account
        account.observe(this@AuthEmptyActivity) { token ->
            UCLogUtil.i(TAG, "checkLogin, isLogin? ${token != null}")
            if (token == null) {
                registerLoginReceiver(info, authReq) {}
                login(info, authReq)
            } else {
                callback(token)
            }
        }
    }

    /**
     * Performs the token request. A null ticket marks the first attempt; a non-null ticket comes
     * from a successful upgradeVerify and marks the attempt after verification.
     */
    private fun auth(
        token: AccountToken,
        info: AppInfo,
        bean: AuthRequestBean,
        ticket: String? = null
    ) {
        UCLogUtil.i(TAG, "auth start, ticket is null? ${ticket == null}")
        // Environment parameters are gathered asynchronously. Their EnvInfo string, together with
        // the request's appId and appKey and the caller's package and signature, is sent as the
        // data string of the auth request.
        EnvInfoHelper.gatherInfo().liveData
            .observe(this@AuthEmptyActivity) { envParams ->
                UCLogUtil.i(
                    TAG,
                    "auth getEnvParams is empty? ${envParams == null || envParams.isEmpty()}"
                )
                val envInfo = EnvInfo(this@AuthEmptyActivity).apply {
                    setEnvParam(envParams)
                    setBizInfo(bean.appId, bean.appKey, info.packageName, info.packageSign)
                }
                val beanDataStr = envInfo.toString()

                val startAuthTime = System.currentTimeMillis()
                authViewModel.requestAuth(
                    token,
                    bean.appKey,
                    beanDataStr,
                    ticket,
                    info.packageName,
                    info.appVersion.toString()
                )
                    .observe(this@AuthEmptyActivity) {
                        // A node is recorded only for a final status, so loading emissions do not
                        // add duplicate entries to the chain.
                        if (!Resource.isLoading(it.status)) {
                            val t = AcChainManager.getChain(sessionContext?.traceId)
                            t?.add(
                                HashMap(),
                                startAuthTime,
                                System.currentTimeMillis(),
                                TAG + "_authLogin_response",
                                null,
                                mapOf("ai" to token.idToken, "bizAppKey" to bean.appKey).toString(),
                                AcChainNodeHelper.getAuthNetResponseMap(it).toString(),
                                null,
                                null
                            )
                        }
                        val result = it.data
                        val status = it.status
                        UCLogUtil.i(TAG, "request auth callback status $status")
                        when {
                            Resource.isSuccessed(status) -> {
                                UCLogUtil.i(TAG, "request auth success, data is null? ${result == null}")
                                // Success still needs a bizToken. Without one the result is
                                // NETWORK_DATA_NULL, and a missing deviceId becomes an empty
                                // string in the response.
                                val t = result?.bizToken
                                if (t != null) {
                                    val authResponse = AuthResponse(
                                        t.idToken,
                                        t.accessToken,
                                        t.refreshToken,
                                        info.packageSign,
                                        result.deviceId ?: "",
                                        UCNetworkManager.getHost(),
                                        t.accessTokenExp,
                                        t.refreshTokenExp,
                                        t.accessTokenRfAdv,
                                        t.refreshTokenRfAdv
                                    )
                                    sendResult(
                                        ResponseEnum.SUCCESS.code,
                                        ResponseEnum.SUCCESS.remark,
                                        info.bizAppId,
                                        authResponse
                                    )
                                } else {
                                    sendResult(
                                        ResponseEnum.NETWORK_DATA_NULL.code,
                                        ResponseEnum.NETWORK_DATA_NULL.remark,
                                        info.bizAppId
                                    )
                                }
                            }
                            // The ticket check limits the retry to one round. For example, a first
                            // call with ticket null fails with 4610502 and goes to upgradeAndAuth,
                            // which calls auth again with a ticket. If that call fails with
                            // 4610502 again, the code is sent to the caller.
                            Resource.isError(status) -> {
                                UCLogUtil.e(TAG, "request auth error: ${it.code}, ${it.message}")
                                val code = it.code
                                // invalid id token: retry once through the upgrade verification
                                if (code == 4610502 && ticket == null) {
                                    upgradeAndAuth(token, info, bean)
                                } else {
                                    sendResult(code, it.message ?: "none", info.bizAppId)
                                }
                            }
                            else -> {
                            }
                        }
                    }
            }
    }

    /**
     * Sets the waiting flag before launching login. If the user comes back without a login
     * broadcast, onResume then reports AUTH_REQ_NO_RESPONSE. The session context is forwarded so
     * the login screen can add to the same trace chain.
     */
    private fun login(info: AppInfo, authReq: AuthRequestBean) {
        // start login activity
        isWaitingResponse.set(true)
        val loginIntent = Intent(this, UserCenterContainerActivity::class.java)
        loginIntent.putExtra("extra_action_appinfo_key", AppInfo.toJson(info))
        loginIntent.putExtra("extra_request_type_key", 48059)
        loginIntent.putExtra("is_show_login_page", authReq.isShowPage)
        sessionContext?.let { loginIntent.putExtra("INTENT_SESSION_CONTEXT", it.toJson()) }
        IPCInjector.injectStartActivity(
            this,
            loginIntent,
            "Account",
            "Diff_Ui",
            TAG,
            "startActivity",
            false
        )
    }

    /**
     * Does nothing when no receiver is held. Clearing the field afterwards keeps a later call from
     * unregistering the same receiver twice, which Android rejects with an exception.
     */
    private fun unregisterReceiver() {
        loginReceiver?.let {
            unregisterReceiver(it)
            loginReceiver = null
        }
    }

    /**
     * The receiver first clears the waiting flag and records a node, then branches on the
     * broadcast code. 30001001 runs onSuccess. 30003046 only logs and leaves the activity open
     * when the request allows showing a page. Every other code is sent to the caller with the
     * broadcast's message.
     */
    private fun registerLoginReceiver(
        info: AppInfo,
        bean: AuthRequestBean,
        onSuccess: () -> Unit
    ) {
        val startLoginTime = System.currentTimeMillis()
        loginReceiver = AuthLoginReceiver { entity ->
            responseFinish()
            val code = entity.result
            val msg = entity.resultMsg
            UCLogUtil.i(TAG, "login response code: $code, msg: $msg")
            val t = AcChainManager.getChain(sessionContext?.traceId)
            t?.add(
                HashMap(),
                startLoginTime,
                System.currentTimeMillis(),
                TAG + "_login_response",
                null,
                null,
                AcChainNodeHelper.getErrorResponseMap(code.toString(), msg).toString(),
                null,
                null
            )
            if (code == 30001001) {
                onSuccess.invoke()
            } else if (code == 30003046 && bean.isShowPage) {
                UCLogUtil.e(TAG, "receive code $code but auth req show page.")
            } else {
                sendResult(code, msg, info.bizAppId)
            }
        }
        val intentFilter = IntentFilter()
        intentFilter.addAction(NotificationConstants.BROADCAST_USERCENTER_ACCOUNT_LOGIN)
        // From Android 13 (TIRAMISU), RECEIVER_NOT_EXPORTED keeps other apps' broadcasts from
        // reaching this receiver; older versions use the plain registration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(loginReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(loginReceiver, intentFilter)
        }
        UCLogUtil.i(TAG, "registerLoginReceiver")
    }

    /**
     * Verification runs only when the request allows showing a page; otherwise the call fails at
     * once with AUTH_NOT_SHOW_PAGE. The waiting flag is set because upgradeVerify receives this
     * activity and its answer arrives later.
     */
    private fun upgradeAndAuth(token: AccountToken, info: AppInfo, bean: AuthRequestBean) {
        if (!bean.isShowPage) {
            sendResult(
                ResponseEnum.AUTH_NOT_SHOW_PAGE.code,
                ResponseEnum.AUTH_NOT_SHOW_PAGE.remark,
                info.bizAppId
            )
            return
        }
        // 需要进行二次验证
        isWaitingResponse.set(true)
        val startUpgradeTime = System.currentTimeMillis()
        authViewModel.upgradeVerify(
            this,
            token.accessToken
        ).observe(
            this@AuthEmptyActivity
        ) {
            UCLogUtil.i(TAG, "upgradeAndAuth callback status: ${it.status}")
            // Any final status clears the waiting flag and records one trace node before the
            // result is handled.
            if (!Resource.isLoading(it.status)) {
                responseFinish()
                val t = AcChainManager.getChain(sessionContext?.traceId)
                t?.add(
                    HashMap(),
                    startUpgradeTime,
                    System.currentTimeMillis(),
                    TAG + "_upgrade_response",
                    null,
                    mapOf("ac" to token.accessToken).toString(),
                    AcChainNodeHelper.getAuthUpgradeResponseMap(it).toString(),
                    null,
                    null
                )
            }
            // On success the returned data becomes the ticket for a second auth call. Any other
            // final status sends its code and message, or "none" when there is no message.
            if (Resource.isSuccessed(it.status)) {
                auth(token, info, bean, it.data)
            } else if (!Resource.isLoading(it.status)) {
                sendResult(
                    it.code,
                    it.message ?: "none",
                    info.bizAppId
                )
            }
        }
    }

    /**
     * Needs the web URL extra, and resolves the core provider through an ARouter path. A missing
     * URL or provider is reported before anything is launched.
     */
    private fun oauth(info: AppInfo) {
        val url = intent.getStringExtra("INTENT_OAUTH_REQ_URL")
        if (url == null) {
            sendResult(
                ResponseEnum.OAUTH_URL_NULL_ERROR.code,
                ResponseEnum.OAUTH_URL_NULL_ERROR.remark,
                info.bizAppId
            )
            return
        }
        // get AccountCoreProvider
        val postcard = ARouter.getInstance().build("/account_core/account_base_main")
        val router: IAccountCoreProvider? = postcard.navigation() as? IAccountCoreProvider
        ARouterProviderInjector.injectNavigationInvoke(
            postcard,
            "Account",
            "Diff_Ui",
            TAG,
            false
        )
        if (router == null) {
            UCLogUtil.e(TAG, "")
            sendResult(
                ResponseEnum.REMOTE_UNKNOWN_ERROR.code,
                "can't find core provider",
                info.bizAppId,
                null
            )
            return
        }

        val startOauthTime = System.currentTimeMillis()
        // The flag is set before the web page starts, so returning here without an event is
        // reported by onResume.
        isWaitingResponse.set(true)
        router.startWebExtActivity(this, url, true)
        ARouterProviderInjector.injectApiInvoke(
            null,
            "Account",
            "Diff_Ui",
            TAG,
            "IAccountCoreProvider",
            "startWebExtActivity",
            false
        )
        // Each DefaultResultData event posted while this activity is active ends the wait, records
        // a node and is handled as the web page's answer.
        LiveEventBus.get(DefaultResultData::class.java)
            .observe(
                this
            ) { t ->
                responseFinish()
                val x = AcChainManager.getChain(sessionContext?.traceId)
                x?.add(
                    HashMap(),
                    startOauthTime,
                    System.currentTimeMillis(),
                    TAG + "_oauth_response",
                    null,
                    mapOf("url" to url).toString(),
                    AcChainNodeHelper.getOAuthResponseMap(t).toString(),
                    null,
                    null
                )
                handleOAuthResult(info, t)
            }
    }

    /**
     * Checks the web answer step by step, and each failure has its own code. Missing data or
     * resultData gives OAUTH_H5_NO_RESPONSE. A missing event, data or operate, or needResult
     * false, gives OAUTH_H5_DATA_ERROR. operateSuccess false gives OAUTH_H5_OPERATE_FAILED. An
     * unparseable operateResult gives OAUTH_H5_DATA_ERROR.
     */
    private fun handleOAuthResult(info: AppInfo, data: DefaultResultData?) {
        if (data == null || data.resultData == null) {
            UCLogUtil.e(TAG, "web return failed, result is null ? ${data == null}")
            sendResult(
                ResponseEnum.OAUTH_H5_NO_RESPONSE.code,
                ResponseEnum.OAUTH_H5_NO_RESPONSE.remark,
                info.bizAppId.orEmpty()
            )
            return
        }
        UCLogUtil.i(TAG, "oauth web return code ${data.code}, msg ${data.message}")

        AcLogUtil.s(TAG, "oauth data: ${data.resultData}")
        // code 2: the user cancelled on the web page
        if (data.code == 2) {
            sendResult(ResponseEnum.CANCEL.code, ResponseEnum.CANCEL.remark, info.bizAppId, null)
            return
        }
        val jsEventData = JsonUtil.stringToClass(
            data.resultData,
            JsEventData::class.java
        )
        if (jsEventData == null || jsEventData.data == null || !jsEventData.data.needResult
            || jsEventData.data.operate == null
        ) {
            UCLogUtil.e(TAG, "web return null jsEventData")
            sendResult(
                ResponseEnum.OAUTH_H5_DATA_ERROR.code,
                ResponseEnum.OAUTH_H5_DATA_ERROR.remark,
                info.bizAppId,
                null
            )
            return
        }

        if (!jsEventData.data.operate.operateSuccess) {
            UCLogUtil.e(TAG, "web operate operateSuccess false")
            sendResult(
                ResponseEnum.OAUTH_H5_OPERATE_FAILED.code,
                ResponseEnum.OAUTH_H5_OPERATE_FAILED.remark,
                info.bizAppId,
                null
            )
            return
        }

        // 返回 true 仍需要进行一次结果解析
        val result = JsonUtil.stringToClass(
            jsEventData.data.operate.operateResult,
            OAuthResultBean::class.java
        )
        if (result == null) {
            UCLogUtil.e(TAG, "web operate result parse failed")
            sendResult(
                ResponseEnum.OAUTH_H5_DATA_ERROR.code,
                ResponseEnum.OAUTH_H5_DATA_ERROR.remark,
                info.bizAppId,
                null
            )
            return
        }

        // Success carries an empty message; the caller receives only the parsed code and state.
        sendResult(
            ResponseEnum.SUCCESS.code,
            "",
            info.bizAppId,
            result?.let { OAuthResponse(it.code, it.state) }
        )
    }

    /**
     * Called as soon as an outside screen answers, so a later onResume no longer counts as a
     * missing response.
     */
    private fun responseFinish() {
        UCLogUtil.i(TAG, "responseFinish")
        isWaitingResponse.set(false)
    }

    /**
     * For example, login is launched and the flag becomes true, then the user leaves login without
     * any broadcast. This resume is not the first one and the flag is still set, so
     * AUTH_REQ_NO_RESPONSE is sent and the activity finishes. If the receiver had already run, the
     * flag would be false and nothing would be sent.
     */
    override fun onResume() {
        ActivityInjector.injectOnResume("Account", "Diff_Ui", TAG)
        super.onResume()
        val isWaiting = isWaitingResponse.get()
        UCLogUtil.i(TAG, "onResume isFirstResume: $isFirstResume isWaiting: $isWaiting")
        // 等待响应时重新回到这个页面，说明请求没有结果返回
        if (!isFirstResume && isWaiting) {
            sendResult(
                ResponseEnum.AUTH_REQ_NO_RESPONSE.code,
                ResponseEnum.AUTH_REQ_NO_RESPONSE.remark,
                appInfo?.bizAppId ?: ""
            )
        }
        isFirstResume = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This value is read back in onCreate's recreation branch under the same key.
        outState.putBoolean(KEY_WAIT_RESPONSE, isWaitingResponse.get())
        UCLogUtil.i(TAG, "onSaveInstanceState isWaitingResponse: $isWaitingResponse")
    }

    /**
     * Success serializes result to JSON into the success bundle; any other code sends only the
     * code and message. The result type then decides which token goes into the exit trace, and
     * every path ends with finish.
     */
    private fun sendResult(code: Int, msg: String, appId: String, result: Any? = null) {
        val startExitTime = System.currentTimeMillis()
        UCLogUtil.i(TAG, "sendResult code: $code, appId: $appId")
        AcLogUtil.s(TAG, "sendResult data: $result")
        // A local copy lets the null check smart-cast, which Kotlin does not allow on a mutable
        // property.
        val resultReceiver = this.resultReceiver
        if (resultReceiver == null) {
            UCLogUtil.e(TAG, "sendResult failed, callback is null")
            finish()
            return
        }
        if (code == ResponseEnum.SUCCESS.code) {
            val bundle = ResultHelper.getSuccessResult(JsonUtil.toJson(result))
            ResultHelper.sendSuccessResult(resultReceiver, bundle)
        } else {
            ResultHelper.sendFailResult(resultReceiver, code, msg)
        }

        // An AuthResponse passes its access token and an OAuthResponse its auth code to the exit
        // trace. Other results pass none, and traceExit then closes the chain with its last
        // argument true.
        when (result) {
            is AuthResponse -> {
                traceExit(
                    startExitTime,
                    authReq,
                    appInfo?.packageName,
                    code,
                    msg,
                    appInfo?.appCode,
                    result.accessToken
                )
            }
            is OAuthResponse -> {
                traceExit(
                    startExitTime,
                    authReq,
                    appInfo?.packageName,
                    code,
                    msg,
                    appInfo?.appCode,
                    result.authCode
                )
            }
            else -> {
                traceExit(startExitTime, authReq, appInfo?.packageName, code, msg, appInfo?.appCode)
            }
        }

        finish()
    }

    /**
     * Uploads the request-entry event and adds the first chain node, which includes the current
     * visit session id. The ext string is built only when a request was parsed; otherwise it is
     * empty.
     */
    private fun traceEnter(
        startTime: Long,
        bean: AuthRequestBean?,
        type: String,
        info: AppInfo?,
        traceId: String?
    ) {
        var appId = ""
        var appKey = ""
        val ext =
            "{\"isShowPage\": ${bean?.isShowPage}, \"reqType\" : $type}".takeIf { bean != null }
                ?: ""
        val currentTime = System.currentTimeMillis().toString()
        appId = bean?.appId ?: ""
        appKey = bean?.appKey ?: ""
        AccountTrace.upload(
            AuthTrace.innerAuthRequest(
                appId, appKey, ext, info?.packageName ?: "", currentTime, info?.appCode ?: ""
            )
        )

        val sessionId = UcVisitManager.getInstance().sessionId

        val t = AcChainManager.getChain(traceId)
        t?.add(
            AcChainNodeHelper.getInnerAuthEnterMap(
                appKey, info?.packageName ?: "", null, info?.packageSign ?: "", sessionId
            ),
            startTime,
            System.currentTimeMillis(),
            TAG + "_traceEnter",
            null,
            ext,
            null,
            null
        )
    }

    /**
     * Uploads the response event, adds the final node marked "end" and closes the chain. For
     * example, a token "abc" gives ext {"accessToken" : true}, an empty token gives false, and no
     * token gives an empty ext and closes the chain with true.
     */
    private fun traceExit(
        startTime: Long,
        bean: AuthRequestBean?,
        packageName: String?,
        code: Int,
        msg: String?,
        appCode: String?,
        accessToken: String? = null
    ) {
        var appId = ""
        var appKey = ""
        val ext = "{\"accessToken\" : ${accessToken?.isNotEmpty()}}".takeIf { accessToken != null } ?: ""
        appId = bean?.appId ?: ""
        appKey = bean?.appKey ?: ""
        val currentTime = System.currentTimeMillis().toString()
        AccountTrace.upload(
            AuthTrace.innerAuthResponse(
                appId,
                appKey,
                ext,
                packageName ?: "",
                currentTime,
                code.toString(),
                msg ?: "",
                appCode ?: ""
            )
        )

        val t = AcChainManager.getChain(sessionContext?.traceId)
        t?.add(
            AcChainNodeHelper.getInnerAuthExitMap(code.toString(), msg),
            startTime,
            System.currentTimeMillis(),
            TAG + "_traceExit",
            "end",
            null,
            ext,
            null,
            accessToken != null
        )
        AcChainManager.closeChain(
            this, sessionContext?.traceId, accessToken == null
        )
    }

    private companion object {
        /**
         * Bundle key shared by onSaveInstanceState and onCreate's restore path.
         */
        private const val KEY_WAIT_RESPONSE = "KEY_WAIT_RESPONSE"

        private const val TAG = "AuthEmptyActivity"
    }

    /**
     * Assigned in onCreate before any method that uses it can run.
     */
    private lateinit var authViewModel: AuthViewModel

    /**
     * Left public and lateinit so ApkInject can assign it; it must be set before onCreate creates
     * the view model.
     */
    lateinit var factory: ViewModelProvider.Factory

    override fun onPause() {
        ActivityInjector.injectOnPause("Account", "Diff_Ui", TAG)
        super.onPause()
    }

    override fun onStart() {
        ActivityInjector.injectOnStart("Account", "Diff_Ui", TAG)
        super.onStart()
    }

    override fun onStop() {
        ActivityInjector.injectOnStop("Account", "Diff_Ui", TAG)
        super.onStop()
    }

    /**
     * Unregistering here keeps the receiver from outliving this instance; a recreated instance
     * registers its own in onCreate.
     */
    override fun onDestroy() {
        ActivityInjector.injectOnDestroy("Account", "Diff_Ui", TAG)
        super.onDestroy()
        UCLogUtil.i(TAG, "onDestroy, login receiver is null? ${loginReceiver == null}")
        unregisterReceiver()
    }
}
