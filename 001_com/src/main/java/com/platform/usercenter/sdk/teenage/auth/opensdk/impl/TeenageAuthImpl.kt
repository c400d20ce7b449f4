/*
 * Implements the SDK contract as a singleton. init sets up the app context, configures
 * NetRequestManager from the current environment, and creates a session factory and a first
 * session. startTeenageVerifyForResult then builds a BizUwsAgent when the host check allows it,
 * and starts TeenageAuthActivity with the scene, package, process token and a Messenger.
 */
package com.platform.usercenter.sdk.teenage.auth.opensdk.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Messenger
import com.oplus.modularkit.request.NetRequestManager
import com.oplus.modularkit.request.app.AppConfig
import com.oplus.modularkit.request.app.AppEnv
import com.oplus.modularkit.request.log.CloudLogLevel
import com.platform.usercenter.common.lib.BaseApp
import com.platform.usercenter.ac.env.AccountUrlProvider
import com.platform.usercenter.account.bizuws.BizUwsAgent
import com.platform.usercenter.sdk.teenage.auth.static_.UwsGetTokenInterceptorImpl
import com.platform.usercenter.sdk.teenage.auth.static_.UwsHeaderInterceptorImpl
import com.platform.usercenter.sdk.teenage.auth.static_.UwsLogInterceptorImpl
import com.platform.usercenter.sdk.teenage.auth.ui.TeenageAuthActivity
import com.platform.usercenter.sdk.teenage.auth.utils.ApkInfoUtil
import com.platform.usercenter.tools.env.EnvConstantManager
import com.platform.usercenter.tools.os.UCRuntimeEnvironment
import com.platform.usercenter.tools.statistics.ISession
import com.platform.usercenter.tools.statistics.ISessionFactory
import com.platform.usercenter.tools.statistics.SessionFactory
import com.platform.usercenter.tools.statistics.SessionId
import com.platform.usercenter.tracker.annotation.IgnoreTrace
import com.platform.usercenter.tracker.inject.IPCInjector
import com.platform.usercenter.verifysystembasic.verifybasic.GeneratedRegister

@IgnoreTrace
object TeenageAuthImpl : TeenageAuthAgentInterface {

    /**
     * Null until init runs, and getSessionId then falls back to an empty string.
     */
    private var mSessionFactory: ISessionFactory? = null
    private var mPreviousSession: ISession? = null

    private val obusSysSecret = "YOUR_OBUS_SYS_SECRET"
    private val obusSyId = "YOUR_OBUS_SYS_ID"
    private val obusSyKey = "YOUR_OBUS_SYS_KEY"

    /**
     * Builds a session from the previous one and takes its unique id. It yields "" when init has
     * not run or any step returns null.
     */
    private fun getSessionId(): String {
        return mSessionFactory?.build(mPreviousSession)?.unique() ?: ""
    }

    private fun initNetRequest() {
        val env = EnvConstantManager.getInstance().ENV()
        val urlProvider = AccountUrlProvider.Builder()
                .serverUrl(env)
                .webUrl(env)
                .exp(UCRuntimeEnvironment.sIsExp)
                .create()
        // Requires BaseApp.init to have run first, because it reads BaseApp.mContext. Requests go
        // to the environment's server URL, with release settings and no cloud logging.
        AppConfig.Builder(BaseApp.mContext)
                .setBaseUrl(urlProvider.serverUrl)
                .setAppEnv(AppEnv.RELEASE)
                .setLogLevel(CloudLogLevel.LEVEL_NONE)
                .build().also {
                    NetRequestManager.getInstance().init(it)
                }
    }

    private fun initUws(context: Context, token: String) {
        val platform: String = ApkInfoUtil.getProductStr(context)
        // The agent is only built when ApkInfoUtil.hostIsAc returns false. Interceptors are
        // registered in this order: token, then header with the given token, then log.
        if (!ApkInfoUtil.hostIsAc(context)) {
            BizUwsAgent.Builder(context, platform)
                    .addJsApiInterceptor(UwsGetTokenInterceptorImpl())
                    .addJsApiInterceptor(UwsHeaderInterceptorImpl(token))
                    .addJsApiInterceptor(UwsLogInterceptorImpl())
                    .build()
        }
    }

    override
    fun init(context: Context) {
        // BaseApp receives the application context rather than a possibly short-lived Activity.
        // This must come before initNetRequest.
        BaseApp.init(context.applicationContext)
        initNetRequest()
        mSessionFactory = SessionFactory()
        mPreviousSession = mSessionFactory!!.build(SessionId())
        getSessionId()
        GeneratedRegister.init()
    }

    override
    fun startTeenageVerifyForResult(activity: Context,
                                    app: String,
                                    scene: String,
                                    processToken: String,
                                    handler: Handler) {
        // Builds a new agent on each call, with an empty token for the header interceptor.
        initUws(activity, "")

        val intent = Intent(activity, TeenageAuthActivity::class.java)
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK. This
        // assignment replaces any existing flags, and CLEAR_TOP is added afterwards in both cases.
        if (activity !is Activity) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("KEY_SCENE_PARAM", scene)
        intent.putExtra("KEY_PACKAGE_PARAM", app)
        intent.putExtra("KEY_PROCESS_TOKEN_PARAM", processToken)
        // The Messenger wraps the caller's handler so the started screen can send messages back to
        // it.
        intent.putExtra("key_messenger", Messenger(handler))

        IPCInjector.injectStartActivity(activity, intent, "Account", "Verify", "TeenageAuthImpl", "startActivity", false)
    }

}
