package com.platform.usercenter.sdk.verifysystembasic.opensdk.impl

import android.content.Context
import android.os.Handler

import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig

/**
 * Contract behind VerifyAgent. init must run before either start call, because the start methods
 * rely on the session factory and app context that init sets up.
 */
interface VerifyAgentInterface {

    /**
     * 初始化基础组件，如打点等
     */
    fun init(context: Context)

    /**
     * 启动校验对外接口
     *
     * @param activity 启动页面使用的Context
     * @param param    校验参数
     * @param handler  消息接收回调
     */
    fun startVerifyForResult(activity: Context, param: VerifyBusinessParamConfig, handler: Handler)

    /**
     * 启动青少年授权校验
     *
     * @param app 应用的包名
     * @param handler 消息接收回调
     */
    fun startTeenageVerifyForResult(activity: Context,
                                    app: String,
                                    scene: String,
                                    processToken: String = "",
                                    handler: Handler)
}
