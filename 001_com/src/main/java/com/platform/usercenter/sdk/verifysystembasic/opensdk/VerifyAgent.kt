/*
 * Exposes static verification entry points that lazily create a single VerifyImpl and forward each
 * call to it. Each public method first runs init. The delegate is initialized only on the first
 * call in the process, and later calls just log, so callers need no separate setup step.
 */
package com.platform.usercenter.sdk.verifysystembasic.opensdk

import android.content.Context
import android.os.Handler

import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig
import com.platform.usercenter.sdk.verifysystembasic.opensdk.impl.VerifyImpl

import logging.Logger2

object VerifyAgent {

    /**
     * This flag is set after the first delegate init and never reset, so contexts passed on later
     * calls are not used for initialization.
     */
    private var hasInit = false
    @JvmStatic
    private val mAgentDelegate: VerifyImpl by lazy {
        VerifyImpl()
    }

    @JvmStatic
    private fun init(context: Context) {
        if (!hasInit) {
            mAgentDelegate.init(context)
            Logger2.info("VerifyAgent", "init () ")
            hasInit = true
        } else {
            Logger2.info("VerifyAgent", "not init () ")
        }
    }

    @JvmStatic
    fun startTeenageVerifyForResult(activity: Context,
                                    app: String,
                                    scene: String,
                                    handler: Handler) {
        Logger2.info("VerifyAgent", "startTeenageVerify")
        startTeenageVerifyForResult(activity, app, scene, "", handler)
    }

    /**
     * 启动校验对外接口
     */
    @JvmStatic
    fun startVerifyForResult(activity: Context, param: VerifyBusinessParamConfig, handler: Handler) {
        init(activity)
        mAgentDelegate.startVerifyForResult(activity, param, handler);
    }

    @JvmStatic
    fun startTeenageVerifyForResult(activity: Context,
                                    app: String,
                                    scene: String,
                                    processToken: String = "",
                                    handler: Handler) {
        init(activity)
        mAgentDelegate.startTeenageVerifyForResult(activity, app, scene, processToken, handler);
    }

}
