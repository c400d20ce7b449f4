package com.platform.usercenter.ac.diff.api

import recovery.RecoveryRequest

import android.app.Activity
import android.content.Context
import android.os.Bundle

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * @description 账号找回相关接口
 */
interface IRecoveryProvider : IProvider {

    /**
     * 通过二维码找回账号
     *
     * @param activity
     * @param bundle
     */
    fun startRecovery(activity: Activity, bundle: Bundle?)

    /**
     * 海外&Emoji适配账号找回
     *
     * @return RecoveryDelegate
     */
    fun query(): RecoveryDelegate?

    /**
     * 账号找回代理接口
     */
    interface RecoveryDelegate {
        //根据入口获取找回类型
        fun getRecoveryOptions(fromPage: String?): Array<String?>?

        //获取找回请求配置
        fun createRecoveryRequest(
            ctx: Context?,
            options: Array<String?>?,
            requestToken: String?
        ): RecoveryRequest?
    }
}
