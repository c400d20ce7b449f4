/*
 * Sends an account verification request either to a separately installed account app or to the
 * in-process VerifyAgent flow. Both entry points build an Intent for the verify action and aim it
 * at the package that ApkInfoUtil.getPkgName reports. The two methods differ only in the
 * operateType set on the rebuilt parameters: COMPLETE_TYPE or VERIFY_TYPE. The caller's handler
 * goes through unchanged on both paths, so results reach the caller either way.
 */
package com.platform.usercenter.sdk.verifysystembasic.opensdk

import android.content.Context
import android.content.Intent
import android.os.Handler

import com.platform.usercenter.basic.annotation.Keep
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig
import com.platform.usercenter.sdk.teenage.auth.utils.ApkInfoUtil
import com.platform.usercenter.sdk.verifysystembasic.utils.ConstantProvider

import logging.Logger2

@Keep
object AccountVerifyAgent {
    /**
     * 以完善类型(COMPLETE_TYPE)启动校验
     */
    @JvmStatic
    fun startCompleteForResult(activity: Context, param: VerifyBusinessParamConfig, handler: Handler) {
        val pkgName = ApkInfoUtil.getPkgName(activity)
        val intent = Intent(ConstantProvider.getVerifyActionStr())
        intent.setPackage(pkgName)
        // The app path is taken only when all three checks pass: the intent resolves, the target
        // package carries the expected meta info, and hostIsAc is false. If any one fails, control
        // falls through to the in-process flow below with the same operateType applied.
        if (ApkInfoUtil.isIntentAvailable(activity, intent) && ApkInfoUtil.checkHasMetaInfo(activity, pkgName)
                && !ApkInfoUtil.hostIsAc(activity)) {
            Logger2.info("AccountVerifyAgent", "startCompleteForResult apk")
            val rParam = param.newBuilder().operateType("COMPLETE_TYPE").create()
            ApkInfoUtil.startAccountApk(intent, activity, handler, rParam)
            return
        }
        Logger2.debug("AccountVerifyAgent", "startCompleteForResult")
        VerifyAgent.startVerifyForResult(activity, param.newBuilder().operateType("COMPLETE_TYPE").create(), handler)
    }

    @JvmStatic
    fun startOperateVerify(activity: Context, param: VerifyBusinessParamConfig, handler: Handler) {
        Logger2.info("AccountVerifyAgent", "startOperateVerify")
        val pkgName = ApkInfoUtil.getPkgName(activity)
        val intent = Intent(ConstantProvider.getVerifyActionStr())
        intent.setPackage(pkgName)
        if (ApkInfoUtil.isIntentAvailable(activity, intent) && ApkInfoUtil.checkHasMetaInfo(activity, pkgName)
                && !ApkInfoUtil.hostIsAc(activity)) {
            Logger2.info("AccountVerifyAgent", "startVerifyForResult apk")
            val rParam = param.newBuilder().operateType("VERIFY_TYPE").create()
            ApkInfoUtil.startAccountApk(intent, activity, handler, rParam)
            return
        }
        Logger2.debug("AccountVerifyAgent", "startVerifyForResult")
        // This is the same fallback as in startCompleteForResult, tagged VERIFY_TYPE instead.
        // VerifyAgent runs its one-time init before launching.
        VerifyAgent.startVerifyForResult(activity, param.newBuilder().operateType("VERIFY_TYPE").create(), handler)
    }
}
